package unnamed;

import com.gallara.cache.def.anim.TransformType;

/**
 * The base frames and keyframe animations move a model by: groups of vertex labels, each with the
 * kind of transform a frame applies to it, and optionally the bones of a skeleton.
 */
public class Skin extends SceneNode {

	public final int id;
	final TransformType[] types;
	final int[][] labels;
	private Skeleton skeleton;

	/**
	 * A u8 group count; per group a u8 TransformType value, a u8 label count and the u8 labels; then
	 * a u8 bone count, and when it is not 0 a u8 flag (1: each bone matrix is stored as 12 floats, 0:
	 * as 16) followed by the Skeleton.
	 */
	public Skin(int id, byte[] data) {
		this.id = id;
		ByteStream stream = new ByteStream(data);
		int count = stream.readUnsignedByte();
		types = new TransformType[count];
		labels = new int[count][];
		for (int i = 0; i < count; i++) {
			types[i] = TransformType.getByValue(stream.readUnsignedByte());
			// A group may have 0 labels; its array is then empty and no label bytes follow.
			labels[i] = new int[stream.readUnsignedByte()];
			for (int j = 0; j < labels[i].length; j++) {
				labels[i][j] = stream.readUnsignedByte();
			}
		}
		// The bone count is read only after every group record, so the group loop must consume
		// each group's bytes in full.
		int bones = stream.readUnsignedByte();
		if (bones > 0) {
			// The flag byte is present only when bones is not 0; without bones, skeleton stays
			// null.
			skeleton = new Skeleton(bones, stream, stream.readUnsignedByte() == 1);
		}
	}

	/**
	 * The bones, or null for a skin that has none.
	 */
	public Skeleton getSkeleton() {
		return skeleton;
	}

	/**
	 * types and labels are both sized from the same count byte, so either length gives the group
	 * count.
	 */
	public int getGroupCount() {
		return types.length;
	}
}
