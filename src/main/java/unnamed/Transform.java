package unnamed;

import java.util.Arrays;

public class Transform {

	public Quaternion rotation;
	public Vec3 position;
	public Vec3 scale;
	
	public Transform() {

		rotation = Quaternion.obtain();

		// take a cleared vector from the pool, or make a new one if it is empty
		Vec3 vec;
		synchronized (Vec3.pool) {
			if (Vec3.poolSize == 0) {
				vec = new Vec3();
			} else {
				// Decrement first so the index names the top pooled entry, then clear it so no
				// components from its previous owner reach position.
				Vec3.pool[--Vec3.poolSize].clear();
				vec = Vec3.pool[Vec3.poolSize];
			}
		}
		position = vec;
		scale = Vec3Factory.create(1f, 1f, 1f);
	}
	
	/**
	 * Hands all three objects back to their pools, and the Vec3 pool gives them out again from the
	 * constructor above. Do not use this transform after the call, or it shares state with the new
	 * owner.
	 */
	public void recycle() {

		rotation.release();
		position.release();
		scale.release();
	}

	@Override
	public String toString() {

		return "[" + rotation.toString() + "|" + position.toString() + "|" + scale.toString() + "]";
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + rotation.hashCode();
		// Vec3 hashes by identity, so hash the components isEqualTo compares; + 0f makes -0f hash as 0f.
		result = prime * result + Arrays.hashCode(new float[] {position.x + 0f, position.y + 0f, position.z + 0f});
		result = prime * result + Arrays.hashCode(new float[] {scale.x + 0f, scale.y + 0f, scale.z + 0f});
		return result;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (this == obj) return true;
		if (!(obj instanceof Transform)) return false;
		Transform other = (Transform) obj;
		return rotation.equals(other.rotation) && position.isEqualTo(other.position) && scale.isEqualTo(other.scale);
	}
}
