package unnamed;

public class Vec3
{
	public static final Vec3 UP = new Vec3(0, 1, 0);
	public static final Vec3 BACK = new Vec3(0, 0, -1);

	
	public float x,y,z;
	
	/**
	 *  Create a vector of zero length
	 */
	public Vec3() {
	}
	
	/**
	 *  Create a vector from three floats
	 *
	 *  @param  x  x
	 *  @param  y  y
	 *  @param  z  z
	 */
	Vec3( float x, float y, float z ) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 *  Vector copy constructor
	 *
	 *  @param  v  Copy this vector
	 */
	public Vec3( Vec3 v ) {
		x = v.x;
		y = v.y;
		z = v.z;
    }

	/**
	 *  Sets the components of the vector
	 *
	 *  @param  x  x
	 *  @param  y  y
	 *  @param  z  z
	 */
	public void set( float x, float y, float z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	

    public void set( Vec3 v ){
    	set(v.x, v.y, v.z);
    }

    public static Vec3[ ] pool = new Vec3[ 0 ];
    
    
    /**
     * Locks on the array itself, so pool must not be reassigned after class initialisation. Once
     * released, a vector can be handed to another owner and must not be used by the caller.
     */
    public void release() {
    	
    	synchronized (pool) {
            // Bounded by poolLimit so the index stays inside the array; when the pool is full the
            // vector is simply dropped.
            if (poolSize < poolLimit) {
                pool[poolSize++] = this;
            }
        }
    }
    
    static int poolLimit = 16;
    public static int poolSize = 0;

	// size the pool to its limit
	static {
		pool = new Vec3[ poolLimit ];
		poolSize = 0;
	}
	
	final void clear()
	{
		x = 0f;
		y = 0f;
		z = 0f;

	}
     
	boolean isEqualTo(Vec3 v) {
        
        // Exact float comparison: a NaN component never matches, and 0.0 matches -0.0.
        return v.x == this.x && this.y == v.y && this.z == v.z;
        
    }

	/**
	 *  Normalises the vector, the vector changes
	 */
	public final void normalize()
	{
		// The length must be non-zero; for a zero vector ls is infinite and every component
		// becomes NaN.
		float ls = 1.0f / length();
        
		x *= ls;
		y *= ls;
		z *= ls;
	}

	/**
	 *  Add this vector to this vector
	 * 
	 *  @param  v  Add this vector
	 */
	public final void add( Vec3 v )
	{
		x += v.x;
		y += v.y;
		z += v.z;
	}
	
	public final void offset( float offsetX, float offsetY, float offsetZ )
	{
		x += offsetX;
		y += offsetY;
		z += offsetZ;
	}

	/**
	 *  Subtracts another vector from this vector
	 *
	 *  @param  v  Subtract this from this vector
	 */
	final void subtract( Vec3 v )
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	
	/**
	 *  Dot product of two vectors
	 *
	 *  @param  a  Dot this vector with this vector
	 */
	final float dot( Vec3 a )
	{
		return z * a.z + y * a.y + x * a.x;
	}

	/**
	 *  Cross product of two vectors
	 *
	 *  @param  v  Cross this vector with given vector
	 */
	public final void cross( Vec3 v )
	{
		// All three arguments are computed from the old components before set writes, so the cross
		// product can safely be stored in place.
		this.set(y * v.z - v.y * z,
				 z * v.x - x * v.z,
	 		 	 x * v.y - v.x * y);

	}
	

	/**
	 *  Length of the vector
	 *
	 *  @return the length
	 */
	final float length()
	{
		return (float)java.lang.Math.sqrt( z * z + x * x + y * y );
	}

	/**
	 *  Multiply vector by a float
	 *
	 *  @param  factor  Multiply this vector by this value
	 */
	public final void scale(float factor )
	{
		x *= factor;
		y *= factor;
		z *= factor;
	}


	
    
    /**
     *  Returns a string representation of the vector
     */
	@Override
    public String toString()
	{
        return x + ", " + y + ", " + z;
	}
}
