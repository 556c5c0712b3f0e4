package unnamed;

import com.gallara.cache.def.anim.TransformType;

/**
 * One animation frame: amounts for some groups of its skin.
 */
public class Frame {

	final Skin skin;
	final int[] groups;
	final int[] x;
	final int[] y;
	final int[] z;
	/** False when the frame changes a group whose kind is ALPHA. */
	boolean opaque = true;

	/**
	 * After the u16 skin id, a u8 count, then per entry a u8 group index and signed 16-bit x, y, z:
	 * an origin offset, a translation, angles in degrees or scales where 128 is unit, by the group's
	 * kind (alpha changes use x only).
	 */
	public Frame(byte[] data, Skin skin) {
		this.skin = skin;
		ByteStream stream = new ByteStream(data);
		// Skips the two-byte skin id; the skin comes in as the argument instead.
		stream.position = 2;
		int count = stream.readUnsignedByte();
		groups = new int[count];
		x = new int[count];
		y = new int[count];
		z = new int[count];
		for (int i = 0; i < count; i++) {
			groups[i] = stream.readUnsignedByte();
			x[i] = stream.readShort();
			y[i] = stream.readShort();
			z[i] = stream.readShort();
			// One ALPHA group clears opaque for the whole frame; a group index past skin.types
			// throws.
			if (skin.types[groups[i]] == TransformType.ALPHA) {
				opaque = false;
			}
		}
	}
}
