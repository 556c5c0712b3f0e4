/*
 * Stores a rotation as a quaternion and recycles instances through a shared pool, locked on the
 * pool array. obtain pops a pooled instance or makes one, always resetting it to the identity.
 * release pushes it back unless 16 are already held, in which case it is dropped. A caller must
 * not touch an instance after releasing it, since obtain may hand it to someone else.
 */
package unnamed;

public final class Quaternion {

	float x, y, z, w;
	
	public Quaternion( ) {
		identity();
	}
	
	public void release() {
		
		synchronized (pool) {
            if (poolSize < poolLimit) {
                pool[poolSize++] = this;
            }
        }
	}
	
	/**
	 * A quaternion from the pool, or a new one when it is empty, reset to the identity.
	 */
	public static Quaternion obtain() {
		Quaternion q;
		synchronized (pool) {
			q = poolSize == 0 ? new Quaternion() : pool[--poolSize];
		}
		q.identity();
		return q;
	}

	public static Quaternion[] pool = new Quaternion[ 0 ];
    
    static int poolLimit = 16;
    public static int poolSize = 0;
    static boolean flag;

	// size the pool to its limit
	static {
		// Replaces the empty array from the field initializer, which runs first, with one of
		// poolLimit slots.
		pool = new Quaternion[ poolLimit ];
		poolSize = 0;
	}
    
    
	void set(float newX, float newY, float newZ, float newW)
    {
        x = newX;
        y = newY;
        z = newZ;
        w = newW;
    }
	
	public void setAxisAngle(float xAxis, float yAxis, float zAxis, float angle) {
        // Uses the half angle. The axis should be unit length for a unit result, e.g. angle pi
        // about (0,1,0) gives (0,1,0,~0).
        float a = (float)Math.sin(angle * 0.5f);
        float b = (float)Math.cos(angle * 0.5f);
        this.x =  xAxis * a;
        this.y =  yAxis * a;
        this.z =  zAxis * a;
        this.w = b;
    }
	
	

	public void setEuler(float yaw, float pitch, float roll) {
		this.setAxisAngle( 0, 1, 0, yaw );
	
		Quaternion q = Quaternion.obtain();
		q.setAxisAngle(1, 0, 0, pitch);
        this.multiply(q);
        
        q.setAxisAngle(0, 0, 1, roll);
        this.multiply(q);
        
        q.release();
    }
	
    public final void identity() {
    	 x = y = z = 0.0f;
    	 w = 1.0f;
    }
    
   
    
    
    public final void multiply( Quaternion a) {
    	
    	// Computes a times this, with a on the left, so setEuler ends with roll times pitch times
    	// yaw.
    	float xx = a.x * w + a.w * x + a.y * z - y * a.z;
        float yy = x * a.z + a.y * w + (a.w * y - z * a.x);
        float zz = a.x * y + a.w * z - a.y * x + w * a.z;
        float ww = a.w * w - a.x * x - y * a.y - a.z * z;
        
    	set(xx, yy, zz, ww);

    }
    
    
    
    public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Accumulates in float and truncates once, so close quaternions can share a hash while
		// equals still separates them.
		float hash = prime * result + x;
		hash = prime * hash + y;
		hash = prime * hash + z;
		return (int) (prime * hash + w);
	}

	public String toString() {
        return x + "," + y + "," + z + "," + w;
    }
	public boolean equals(Object that) {
        if ( !( that instanceof Quaternion ) ) return false;
        Quaternion a = (Quaternion)that;
        return this.x == a.x && this.y == a.y && this.z == a.z && this.w == a.w;
    }
    
}
