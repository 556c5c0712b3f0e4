package unnamed;

public class Vec3Factory {

	/**
	 * A vector from the pool, or a new one when it is empty, set to x, y, z.
	 */
	public static Vec3 create(float x, float y, float z) {
		Vec3 vec;
		// The lock covers only taking the vector; set runs outside it on a vector that is no
		// longer in the pool.
		synchronized (Vec3.pool) {
			vec = Vec3.poolSize == 0 ? new Vec3() : Vec3.pool[--Vec3.poolSize];
		}
		vec.set(x, y, z);
		return vec;
	}
}
