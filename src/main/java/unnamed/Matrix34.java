/*
 * Holds a 3x4 affine transform as three rows of four floats, with the fourth column (m03, m13,
 * m23) as the translation. It starts as the identity. Each rotate or translate call composes a new
 * step after the existing transform, so call order matters: rotating then translating differs from
 * translating then rotating. Angles are in radians.
 */
package unnamed;

public class Matrix34 {

	
	/** matrix element value */
	float m00, m10, m20;
	float m01, m11, m21;
	float m02, m12, m22;
	float m03, m13, m23;
	
	public Matrix34() {
		reset();
	}
	
	void reset() {
		
		m00 = 1f; m01 = 0f; m02 = 0f; m03 = 0f;
		m10 = 0f; m11 = 1f; m12 = 0f; m13 = 0f;
		m20 = 0f; m21 = 0f; m22 = 1f; m23 = 0f;
	}
	
	public void rotateX(float angle){
		
		float cos = (float)Math.cos(angle);
	    float sin = (float)Math.sin(angle);
	   
	    // Row 1 is saved because both rows are rewritten, and m20 must use the old m10 after m10
	    // changes. The translation column is rotated too, so an earlier translate is carried round
	    // the X axis.
	    float tm10 = m10;
	    float tm11 = m11;
	    float tm12 = m12;
	    float tm13 = m13;
	    
	    m10 = m10 * cos - sin * m20;
	    m20 = m20 * cos + tm10 * sin;
	    
	    m11 = cos * m11 - sin * m21;
	    m21 = cos * m21 + tm11 * sin;
	    
	    m12 = cos * m12 - sin * m22;
	    m22 = tm12 * sin + cos * m22;
	    
	    m13 = cos * m13 - sin * m23;
	    m23 = tm13 * sin + cos * m23;
	}

	
	
	
	public void rotateY(float angle) {
		
		float cos = (float)Math.cos(angle);
	    float sin = (float)Math.sin(angle);

	    float tm00 = m00;
	    float tm01 = m01;
	    float tm02 = m02;
	    float tm03 = m03;
	    
	    m00 = cos * m00 + m20 * sin;
	    m20 = m20 * cos - sin * tm00;
	    
	    m01 = cos * m01 + m21 * sin;
	    m21 = m21 * cos - sin * tm01;
	    
	    m02 = tm02 * cos + m22 * sin;
	    m22 = cos * m22 - tm02 * sin;
	    
	    m03 = cos * m03 + sin * m23;
	    m23 = m23 * cos - sin * tm03;
	}
	
	void rotateZ(float angle) {
		float cos = (float)Math.cos(angle);
	    float sin = (float)Math.sin(angle);

	    float tm00 = m00;
	    float tm01 = m01;
	    float tm02 = m02;
	    float tm03 = m03;
	    
	    // Mixes rows 0 and 1. On the identity, an angle of pi/2 (cos 0, sin 1) gives m10 = 1 and
	    // m01 = -1, turning the X axis onto Y.
	    m00 = tm00 * cos - sin * m10;
	    m10 = tm00 * sin + cos * m10;
	    
	    m01 = tm01 * cos - sin * m11;
	    m11 = tm01 * sin + cos * m11;
	     
	    m02 = tm02 * cos - sin * m12;
	    m12 = tm02 * sin + cos * m12;
	     
	    m03 = tm03 * cos - sin * m13;
	    m13 = tm03 * sin + cos * m13;
	}
	
	public void translate(float offsetX, float offsetY, float offsetZ) {
		m03 += offsetX; 
		m13 += offsetY; 
		m23 += offsetZ;
	}
	
	@Override
	public String toString() {
		return m00 + "," + m01 + "," + m02 + "," + m03 + 
	    "\n" + m10 + "," + m11 + "," + m12 + "," + m13 + 
	    "\n" + m20 + "," + m21 + "," + m22 + "," + m23;
	}

}
