/*
 * Produces smooth 2D value noise in 0..253: lattice points get a hashed byte, blurred over their
 * 3x3 neighbours, then blended across each cell by a cosine-table weight.
 */
package unnamed;

public class Noise {

	public static final int noise(int x, int y, int size) {
		return interpolatedNoise(x, y, size);
	}

	static final int lerpFixed(int x1, int x2, int segment, int size) {
		int tIndex = segment * 1024 / size;
		// Subtraction binds before the shift, so the x2 weight is half of 65536 minus the table
		// entry. A weight of 32768 returns the average of x1 and x2.
		int interpolateVal = 65536 - Display.cosine[tIndex] >> 1;
		return ((65536 - interpolateVal) * x1 >> 16)
			+ (interpolateVal * x2 >> 16);
	}

	static final int interpolatedNoise(int x, int y, int size) {
		int prevX = x / size;
		// The mask equals x mod size only when size is a power of two.
		int offsetX = x & size - 1;
		int prevY = y / size;
		int offsetY = y & size - 1;
		int p1 = smoothedNoise(prevX, prevY);
		int p3 = smoothedNoise(1 + prevX, prevY);
		int p2 = smoothedNoise(prevX, 1 + prevY);
		int p4 = smoothedNoise(prevX + 1, 1 + prevY);
		int xLower = lerpFixed(p1, p3, offsetX, size);
		int xUpper = lerpFixed(p2, p4, offsetX, size);
		return lerpFixed(xLower, xUpper, offsetY, size);
	}

	static final int smoothedNoise(int x, int y) {
		int corners = hashNoise(x - 1, y - 1) + hashNoise(x + 1, y - 1) + hashNoise(x - 1, y + 1) + hashNoise(x + 1, y + 1);
		int sides = hashNoise(x - 1, y) + hashNoise(x + 1, y) + hashNoise(x, y - 1) + hashNoise(x, y + 1);
		int center = hashNoise(x, y);
		// Each term is divided separately, so all nine points at 255 give 63 + 127 + 63 = 253.
		return corners / 16 + sides / 8 + center / 4;
	}

	static final int hashNoise(int x, int y) {

		int n = x + y * 57;
		n ^= n << 13;
		int hash = n * n * n * 15731 + 789221 * n + 1376312589 & 0x7fffffff;
		return hash >> 19 & 255;
	}
}
