package unnamed;

/**
 * Per-bone matrices read from a stream. Absolute and inverse bone transforms are cached per bone,
 * and the root/world transform chains through parent.
 */
public class Skeleton {

   private final Matrix[] transforms;
   private float[][] pivots;
   private float[][] offsets;
   private float[][] axes;
   private Matrix[] transformCache;
   private Matrix[] inverseCache;

   private boolean transformDirty = true;
   private int transformJoint;
   private Matrix transform = new Matrix();
   public Skeleton parent;
   private Matrix rootTransform = new Matrix();
   private boolean worldDirty = true;
   private Matrix worldTransform = new Matrix();

   final int revision;

   /**
    * Each of count bones is a Matrix whose layout depends on affine, followed by three floats. The
    * revision short comes first.
    */
   public Skeleton(int count, ByteStream stream, boolean affine) {
      revision = stream.readShort();
      transforms = new Matrix[count];
      transformCache = new Matrix[transforms.length];
      inverseCache = new Matrix[transforms.length];
      positions = new float[transforms.length][3];
      for (int i = 0; i < transforms.length; i++) {
          transforms[i] = new Matrix(stream, affine);
          positions[i][0] = stream.readFloat();
          positions[i][1] = stream.readFloat();
          positions[i][2] = stream.readFloat();
      }
      // Must run after every transform is read, since it derives the bind pose from them.
      initBindPose();
   }

   private float[][] positions;

   /**
    * For each bone, pivot is the rotation angles of the inverted bone matrix, offset is elements
    * 12-14, and axis is the scale. These are the defaults KeyframeAnimation falls back to.
    */
   private void initBindPose() {
      pivots = new float[transforms.length][3];
      offsets = new float[transforms.length][3];
      axes = new float[transforms.length][3];
      Matrix inverse = Matrix.obtain();
      for (int jointId = 0; jointId < transforms.length; jointId++) {
          Matrix matrix = getBone(jointId);
          inverse.set(matrix);
          inverse.invert();
          pivots[jointId] = inverse.getRotationAngles();
          offsets[jointId][0] = matrix.values[12];
          offsets[jointId][1] = matrix.values[13];
          offsets[jointId][2] = matrix.values[14];
          axes[jointId] = matrix.getScale();
      }
      inverse.release();
   }

   public int getBoneCount() {
      return transforms.length;
   }

   private Matrix getBone(int boneId) {
      return transforms[boneId];
   }

   // Bone transform combined with the parent's, or with the identity for a root skeleton.
   private Matrix getAbsoluteBone(int id) {
      // Built once per bone and never cleared, not even by setRoot.
      if (null == transformCache[id]) {
         transformCache[id] = new Matrix(getBone(id));
         if (null != parent) {
             // Looks up the same id in the parent, so the parent needs at least as many bones.
             transformCache[id].multiply(parent.getAbsoluteBone(id));
         } else {
             transformCache[id].multiply(Matrix.IDENTITY);
         }
      }
      return transformCache[id];
   }

   private Matrix getInverse(int id) {
      if (null == inverseCache[id]) {
         inverseCache[id] = new Matrix(getAbsoluteBone(id));
         inverseCache[id].invert();
      }
      return inverseCache[id];
   }

   /**
    * Marks this skeleton dirty; the next getTransform call recomputes. A skeleton with a parent
    * recomputes on every call, so it also follows its parent's root.
    */
   void setRoot(Matrix m) {
      rootTransform.set(m);
      worldDirty = true;
      transformDirty = true;
   }

   private Matrix getRoot() {
      return rootTransform;
   }

   /**
    * World equals root times the parent's world, recursively. A parent cycle overflows the stack;
    * the error is printed and the last stored matrix is returned.
    */
   private Matrix getWorld() {
      try {
         if (worldDirty || parent != null) {
            worldTransform.set(getRoot());
            if (parent != null) {
                worldTransform.multiply(parent.getWorld());
            }
            worldDirty = false;
         }
      } catch (StackOverflowError e) {
          e.printStackTrace();
      }
      return worldTransform;
   }

   // Computed once after setRoot and reused until the root or the jointId changes.
   public Matrix getTransform(int jointId) {
      if (transformDirty || transformJoint != jointId || parent != null) {
         transform.set(getInverse(jointId));
         transform.multiply(getWorld());
         transformJoint = jointId;
         transformDirty = false;
      }
      return transform;
   }

   /**
    * Returns the stored array itself, so writes to it change the bind pose.
    */
   float[] getPivot(int slot) {
      return pivots[slot];
   }

   float[] getOffset(int slot) {
      return offsets[slot];
   }

   float[] getAxis(int slot) {
      return axes[slot];
   }


}
