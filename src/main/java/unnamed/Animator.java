package unnamed;

import com.gallara.cache.def.anim.TransformType;

/**
 * A sequence of frames: frameIds[i] is frame i, its frame list id (a group of the frame archive)
 * << 16 | its file id in that group. With skeletalId not -1 the sequence is that keyframe animation
 * (KeyframeAnimation) instead, and a frame number is the tick its curves are read at.
 */
public class Animator {

	/** Frame lists by id. */
	public static ObjectCache frameListCache = new ObjectCache(100);

	public final int[] frameIds;
	public final int skeletalId;

	public Animator(int[] frameIds, int skeletalId) {
		this.frameIds = frameIds;
		this.skeletalId = skeletalId;
	}

	/**
	 * A new model: model moved to the given frame. model itself is never changed; a frame whose data
	 * is not loaded yet leaves the copy as it is.
	 */
	public Model animate(Model model, int frame) {
		return animateWithOverlay(model, frame, null, 0);
	}

	/**
	 * As animate, then overlay's frame applied on top of this one's.
	 */
	public Model animateWithOverlay(Model model, int frame, Animator overlay, int overlayFrame) {
		// The copy is taken first so the caller's model stays unchanged. The overlay then moves
		// the already moved copy.
		Model result = model.copy(true);
		apply(result, frame);
		if (overlay != null) {
			overlay.apply(result, overlayFrame);
		}
		return result;
	}

	void apply(Model model, int frame) {
		if (skeletalId != -1) {
			applySkeletal(model, frame);
			return;
		}
		// The unsigned shift keeps the list id non-negative when the top bit is set. Example:
		// 0x00030005 is list 3, frame 5.
		FrameList list = FrameList.getFrameList(frameIds[frame] >>> 16);
		// A list that is not loaded yet leaves the copy unmoved.
		if (list != null) {
			transform(model, list.frames[frameIds[frame] & 0xFFFF]);
		}
	}

	/**
	 * Each vertex follows the bone whose number is its label: its bind position is carried to where
	 * the animation's curves put that bone at tick time.
	 */
	void applySkeletal(Model model, int time) {
		KeyframeAnimation animation = KeyframeAnimation.fetch(skeletalId);
		if (animation == null || model.vertexLabels == null) {
			return;
		}
		Skeleton skeleton = animation.skin.getSkeleton();
		for (int bone = 0; bone < animation.boneTracks.length; bone++) {
			animation.applyTransform(time, skeleton, bone, time);
			// The indices read a column-major 4x4 matrix, with m[12] to m[14] as the translation.
			float[] m = skeleton.getTransform(bone).values;
			for (int v = 0; v < model.vertexCount; v++) {
				// Each vertex has one label, so it matches at most one bone and is moved at most
				// once.
				if (model.vertexLabels[v] == bone) {
					float x = model.vertexX[v];
					float y = model.vertexY[v];
					float z = model.vertexZ[v];
					model.vertexX[v] = Math.round(x * m[0] + y * m[4] + z * m[8] + m[12]);
					model.vertexY[v] = Math.round(x * m[1] + y * m[5] + z * m[9] + m[13]);
					model.vertexZ[v] = Math.round(x * m[2] + y * m[6] + z * m[10] + m[14]);
				}
			}
		}
	}

	/**
	 * Moves the vertices (or, for ALPHA, the faces) whose label is in each group the frame names.
	 * ORIGIN sets the point later rotations and scales turn about: the mean of its vertices plus the
	 * amounts. Rotations are in degrees about z, then x, then y; scales are in 128ths.
	 */
	static void transform(Model model, Frame frame) {
		// The origin carries from group to group and changes only at the next ORIGIN group. A
		// ROTATION or SCALE group before any ORIGIN turns about 0, 0, 0.
		int originX = 0;
		int originY = 0;
		int originZ = 0;
		for (int i = 0; i < frame.groups.length; i++) {
			TransformType type = frame.skin.types[frame.groups[i]];
			int[] labels = frame.skin.labels[frame.groups[i]];
			int x = frame.x[i];
			int y = frame.y[i];
			int z = frame.z[i];
			if (type == TransformType.ALPHA) {
				for (int f = 0; f < model.faceCount; f++) {
					// Face labels are masked to 0 to 255; vertex labels are compared as stored.
					if (model.faceLabels != null && model.faceAlphas != null && named(labels, model.faceLabels[f] & 0xFF)) {
						// Example: alpha 250 plus 10 clamps to 255.
						model.faceAlphas[f] = Math.max(0, Math.min(255, model.faceAlphas[f] + x));
					}
				}
				continue;
			}
			// The matrix uses the origin as it stood before this group. It is built for every
			// group type but read only by ROTATION.
			Matrix34 rotation = new Matrix34();
			rotation.translate(-originX, -originY, -originZ);
			rotation.rotateZ((float) Math.toRadians(z));
			rotation.rotateX((float) Math.toRadians(x));
			rotation.rotateY((float) Math.toRadians(y));
			rotation.translate(originX, originY, originZ);
			int count = 0;
			// The sums are long so that many large coordinates cannot overflow before the
			// division.
			long sumX = 0;
			long sumY = 0;
			long sumZ = 0;
			for (int v = 0; v < model.vertexCount; v++) {
				if (model.vertexLabels == null || !named(labels, model.vertexLabels[v])) {
					continue;
				}
				int vx = model.vertexX[v];
				int vy = model.vertexY[v];
				int vz = model.vertexZ[v];
				if (type == TransformType.ORIGIN) {
					count++;
					sumX += vx;
					sumY += vy;
					sumZ += vz;
				} else if (type == TransformType.TRANSLATION) {
					model.vertexX[v] = vx + x;
					model.vertexY[v] = vy + y;
					model.vertexZ[v] = vz + z;
				} else if (type == TransformType.ROTATION) {
					model.vertexX[v] = Math.round(rotation.m00 * vx + rotation.m01 * vy + rotation.m02 * vz + rotation.m03);
					model.vertexY[v] = Math.round(rotation.m10 * vx + rotation.m11 * vy + rotation.m12 * vz + rotation.m13);
					model.vertexZ[v] = Math.round(rotation.m20 * vx + rotation.m21 * vy + rotation.m22 * vz + rotation.m23);
				} else if (type == TransformType.SCALE) {
					// Integer division truncates. Example: origin 100, vx 164, x 256 gives 100 +
					// 64 * 256 / 128 = 228.
					model.vertexX[v] = originX + (vx - originX) * x / 128;
					model.vertexY[v] = originY + (vy - originY) * y / 128;
					model.vertexZ[v] = originZ + (vz - originZ) * z / 128;
				}
			}
			if (type == TransformType.ORIGIN) {
				// An ORIGIN group that names no vertex sets the origin to the amounts alone.
				originX = x + (count == 0 ? 0 : (int) (sumX / count));
				originY = y + (count == 0 ? 0 : (int) (sumY / count));
				originZ = z + (count == 0 ? 0 : (int) (sumZ / count));
			}
		}
	}

	private static boolean named(int[] labels, int label) {
		for (int l : labels) {
			if (l == label) {
				return true;
			}
		}
		return false;
	}
}
