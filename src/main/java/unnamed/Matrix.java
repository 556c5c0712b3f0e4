package unnamed;

/**
 * 4×4 float matrix, row by row in values. Points are rows multiplied on the left (p × M), so the
 * translation is elements 12-14 and a × b applies a first, then b.
 */
public class Matrix {

	/**
	 * Shared by every user; its values array can still be written, and a write shows everywhere.
	 */
	public static final Matrix IDENTITY = new Matrix();

	/**
	 * At most 16 are kept; release drops matrices beyond that.
	 */
	static Matrix[] pool = new Matrix[16];
	static int poolSize = 0;

	public final float[] values = new float[16];

	public Matrix() {
		identity();
	}

	public Matrix(Matrix m) {
		set(m);
	}

	/**
	 * Reads big-endian floats row by row: 16 of them, or with affine set only the first three of each
	 * row (12), the fourth column staying 0, 0, 0, 1.
	 */
	public Matrix(ByteStream stream, boolean affine) {
		identity();
		for (int i = 0; i < 16; i++) {
			if (!affine || i % 4 != 3) {
				values[i] = stream.readFloat();
			}
		}
	}

	/**
	 * A matrix from the pool, or a new one when it is empty, reset to the identity.
	 */
	public static Matrix obtain() {
		Matrix m;
		synchronized (pool) {
			m = poolSize == 0 ? new Matrix() : pool[--poolSize];
		}
		// Reset outside the lock: once taken from the pool the matrix is the caller's alone.
		m.identity();
		return m;
	}

	/**
	 * Release each matrix once and stop using it, since obtain may hand it out again.
	 */
	public void release() {
		synchronized (pool) {
			if (poolSize < pool.length) {
				pool[poolSize++] = this;
			}
		}
	}

	void identity() {
		for (int i = 0; i < 16; i++) {
			values[i] = i % 5 == 0 ? 1f : 0f;
		}
	}

	public void set(Matrix m) {
		System.arraycopy(m.values, 0, values, 0, 16);
	}

	/**
	 * this = this × m.
	 */
	public void multiply(Matrix m) {
		// Results go to r first so m may be this matrix itself.
		float[] r = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				for (int k = 0; k < 4; k++) {
					r[row * 4 + col] += values[row * 4 + k] * m.values[k * 4 + col];
				}
			}
		}
		System.arraycopy(r, 0, values, 0, 16);
	}

	/**
	 * Gauss-Jordan elimination with row pivoting; a singular matrix is left as it was.
	 */
	public void invert() {
		// Elimination runs on a copy, so returning at a zero pivot leaves values untouched.
		float[] a = values.clone();
		Matrix inv = new Matrix();
		float[] b = inv.values;
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int row = col + 1; row < 4; row++) {
				if (Math.abs(a[row * 4 + col]) > Math.abs(a[pivot * 4 + col])) {
					pivot = row;
				}
			}
			// Only an exact zero pivot stops it; a nearly singular matrix is still inverted.
			if (a[pivot * 4 + col] == 0f) {
				return;
			}
			for (int k = 0; k < 4; k++) {
				float t = a[col * 4 + k]; a[col * 4 + k] = a[pivot * 4 + k]; a[pivot * 4 + k] = t;
				t = b[col * 4 + k]; b[col * 4 + k] = b[pivot * 4 + k]; b[pivot * 4 + k] = t;
			}
			float scale = 1f / a[col * 4 + col];
			for (int k = 0; k < 4; k++) {
				a[col * 4 + k] *= scale;
				b[col * 4 + k] *= scale;
			}
			for (int row = 0; row < 4; row++) {
				float f = a[row * 4 + col];
				if (row != col && f != 0f) {
					for (int k = 0; k < 4; k++) {
						a[row * 4 + k] -= f * a[col * 4 + k];
						b[row * 4 + k] -= f * b[col * 4 + k];
					}
				}
			}
		}
		set(inv);
	}

	/**
	 * Lengths of the three columns of the upper 3×3: the x, y, z scale of a matrix built as
	 * rotation × scale, the order KeyframeAnimation.applyTransform uses.
	 */
	public float[] getScale() {
		float[] scale = new float[3];
		for (int col = 0; col < 3; col++) {
			scale[col] = (float) Math.sqrt(values[col] * values[col] + values[4 + col] * values[4 + col]
					+ values[8 + col] * values[8 + col]);
		}
		return scale;
	}

	/**
	 * The x, y, z angles in radians of the rotation left once the scale is divided out, for a
	 * rotation about z, then x, then y (the order of KeyframeAnimation.applyRotation). When x is a quarter
	 * turn, z is taken as 0.
	 */
	public float[] getRotationAngles() {
		float[] s = getScale();
		float sinX = -values[9] / s[1];
		float x = (float) Math.asin(Math.max(-1f, Math.min(1f, sinX)));
		if (Math.abs(sinX) > 0.9999f) {
			return new float[] {x, (float) Math.atan2(-values[2] / s[2], values[0] / s[0]), 0f};
		}
		return new float[] {x, (float) Math.atan2(values[8] / s[0], values[10] / s[2]),
				(float) Math.atan2(values[1] / s[1], values[5] / s[1])};
	}

	/**
	 * Sets the upper 3×3 to the rotation of the unit quaternion q.
	 */
	public void setRotation(Quaternion q) {
		// Elements 3, 7, 11 and 12-15 are untouched, so the translation stays.
		float x = q.x, y = q.y, z = q.z, w = q.w;
		values[0] = 1 - 2 * (y * y + z * z);
		values[1] = 2 * (x * y + z * w);
		values[2] = 2 * (x * z - y * w);
		values[4] = 2 * (x * y - z * w);
		values[5] = 1 - 2 * (x * x + z * z);
		values[6] = 2 * (y * z + x * w);
		values[8] = 2 * (x * z + y * w);
		values[9] = 2 * (y * z - x * w);
		values[10] = 1 - 2 * (x * x + y * y);
	}

	/**
	 * Sets the diagonal of the upper 3×3.
	 */
	public void setScale(float x, float y, float z) {
		// Overwrites the diagonal only: on a matrix holding a rotation this does not compose a
		// scale with it.
		values[0] = x;
		values[5] = y;
		values[10] = z;
	}
}
