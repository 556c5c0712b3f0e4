/*
 * Loads skeletal animations by id and decodes their tracks away from the calling thread. getStatus
 * and fetch look the id up in DefinitionCaches.animationCache and, on a miss, call load. load
 * checks that both archive files exist, creates the shared executor on first use and runs the
 * constructor. The constructor builds the Skin and submits a DecodeTask; decode fills the track
 * tables and submits RangeTasks that run the StoreTasks. Once isReady reports done, applyTransform
 * evaluates one bone slot's curves at a time and sets the result as a Skeleton's root matrix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Animation decoded from skeletonFramesIndex plus a skin from skeletonsIndex. Decoding runs on a shared pool, and
 * isReady reports when it is done.
 */
public class KeyframeAnimation extends DualNode {

   /**
    * True once any decoded track is TRANSPARENCY.
    */
   private boolean transparent;
   /**
    * Indexed by bone, then by component index. Rows stay null for bones with no tracks. The apply
    * methods read components 0-2 for rotation, 3-5 for offset and 6-8 for scale.
    */
   public AnimationCurve[][] boneTracks = null;
   /**
    * Read by decode and passed to the skeleton's getPivot, getOffset and getAxis as the index for
    * default values.
    */
   private int mode = 0;
   public AnimationCurve[][] otherTracks = null;
   public Skin skin;
   private Future<Void> loadTask;
   private boolean failed;
   private List<Future<Void>> pendingTasks;
   /**
    * Shared by every animation and created lazily by the first load that finds both files.
    * threadCount also sets how many ranges decode splits tracks into.
    */
   private static ThreadPoolExecutor executor;
   private static int threadCount;

   /**
    * Returns the animation only when getStatus gives 0, so callers poll until it is ready.
    * getStatus has already cached a loaded instance, so the lookup here finds it unless the cache
    * dropped it.
    */
   public static KeyframeAnimation fetch(int id) {
      if (getStatus(id) != 0) {
         return null;
      }
      KeyframeAnimation cached = (KeyframeAnimation) DefinitionCaches.animationCache.get(id);
      KeyframeAnimation result;
      if (cached != null) {
         result = cached;
      } else {
         KeyframeAnimation loaded = load(id, false);
         if (loaded != null) {
            DefinitionCaches.animationCache.put(loaded, id);
         }
         result = loaded;
      }
      return result;
   }

   // 0 = ready, 1 = still decoding, 2 = unavailable or failed to decode
   public static int getStatus(int id) {
      // Checking the status also starts loading on a miss. A null load is not cached, so every
      // later call tries load again.
      KeyframeAnimation cached = (KeyframeAnimation) DefinitionCaches.animationCache.get(id);
      KeyframeAnimation result;
      if (cached != null) {
         result = cached;
      } else {
         KeyframeAnimation loaded = load(id, false);
         if (loaded != null) {
            DefinitionCaches.animationCache.put(loaded, id);
         }
         result = loaded;
      }
      // isReady must run before failed is read, because isReady is what folds exceptions from
      // finished tasks into failed.
      return result == null ? 2 : (result.isReady() ? (result.failed ? 2 : 0) : 1);
   }

   /**
    * loadTask must be done before pendingTasks is scanned. decode adds the range tasks, so the
    * list is complete only then. Finished futures are pruned, a task that threw marks the
    * animation failed, and once both are null later calls return true at once.
    */
   public boolean isReady() {
      if (loadTask == null && pendingTasks == null) {
         return true;
      } else if (loadTask != null) {
         if (!loadTask.isDone()) {
             return false;
         } else {
             failed |= threw(loadTask);
             loadTask = null;
         }
      }

      boolean done = true;

      // A finished future is removed and i is stepped back, so the element that shifts into slot i
      // is not skipped.
      for (int i = 0; i < pendingTasks.size(); ++i) {
         Future task = pendingTasks.get(i);
         if (!task.isDone()) {
            done = false;
         } else {
            failed |= threw(task);
            pendingTasks.remove(i);
             --i;
         }
      }

      if (!done) {
         return false;
      } else {
         pendingTasks = null;
         return true;
      }
   }

   // For a finished task: true when it ended with an exception, leaving the track tables incomplete.
   private static boolean threw(Future<?> task) {
      try {
         task.get();
         return false;
      } catch (Exception e) {
         return true;
      }
   }

   /**
    * The id's high 16 bits pick the archive group and the low 16 bits the file; for example, id
    * 0x00030005 is group 3, file 5. Bytes 1-2 are the big-endian skin id, which the constructor
    * reads again after the version byte. legacy decides whether the skin id is a file in group 0
    * or a group read at file 0.
    */
   public static KeyframeAnimation load(int id, boolean legacy) {
       byte[] data = Js5ConfigRegistry.skeletonFramesIndex.getFile(id >> 16 & 0xFFFF, id & 0xFFFF);
      if (null == data) {
         return null;
      } else {
         int skinId = (data[1] & 255) << 8 | data[2] & 255;
         byte[] skinData;
         if (legacy) {
             skinData = Js5ConfigRegistry.skeletonsIndex.getFile(0, skinId);
         } else {
             skinData = Js5ConfigRegistry.skeletonsIndex.getFile(skinId, 0);
         }
         if (skinData == null) {
             return null;
         }

         if (executor == null) {
             threadCount = Runtime.getRuntime().availableProcessors();
             // The pool has a core size of 0, at most threadCount threads and a queue of 100 *
             // threadCount + 100 slots (500 for 4 processors). With this setup ThreadPoolExecutor
             // adds workers beyond the first only when the queue is full. Tasks it rejects go to
             // RejectionHandler.
             executor = new ThreadPoolExecutor(0, threadCount, 0L, TimeUnit.MILLISECONDS,
                     new ArrayBlockingQueue(100 * threadCount + 100), new RejectionHandler());
         }

         // Any exception from the constructor, such as one from building the Skin, gives null,
         // which getStatus reports as 2.
         try {
             return new KeyframeAnimation(id, legacy);
         } catch (Exception e) {
            return null;
         }
      }
   }

    /**
     * The file is read again here. The stream is left just past the version and skin id for
     * DecodeTask. The Skin is built on the calling thread. pendingTasks is set before the submit
     * because decode adds to it from a pool thread.
     */
    KeyframeAnimation(int id, boolean legacy) {
      byte[] data = Js5ConfigRegistry.skeletonFramesIndex.getFile(id >> 16 & 0xFFFF, id & 0xFFFF);
      ByteStream stream = new ByteStream(data);
      int version = stream.readUnsignedByte();
      int skinId = stream.readUnsignedShort();
      byte[] skinData;
      if (legacy) {
         skinData = Js5ConfigRegistry.skeletonsIndex.getFile(0, skinId);
      } else {
         skinData = Js5ConfigRegistry.skeletonsIndex.getFile(skinId, 0);
      }

      this.skin = new Skin(skinId, skinData);
      this.pendingTasks = new ArrayList();
      this.loadTask = executor.submit(new DecodeTask(this, stream, version));
   }

   public void decode(ByteStream stream, int version) {
      // Two header shorts are read and discarded to reach the mode byte.
      stream.readShort();
      stream.readShort();
      this.mode = stream.readUnsignedByte();
      int trackCount = stream.readUnsignedShort();
      // Table sizes come from the skin. A group read from the stream must be below the matching
      // size, or decode throws and the animation is marked failed.
      this.boneTracks = new AnimationCurve[this.skin.getSkeleton().getBoneCount()] [];
      this.otherTracks = new AnimationCurve[this.skin.getGroupCount()] [];
      StoreTask[] storeTasks = new StoreTask[trackCount];

      for (int i = 0; i < trackCount; ++i) {
         int typeId = stream.readUnsignedByte();
         TrackType type = (TrackType) Lookup.findById(new TrackType[]{TrackType.UNDEFINED, TrackType.BONE, TrackType.VERTEX, TrackType.COLOUR, TrackType.TRANSPARENCY, TrackType.TEXTURE}, typeId);
         // Unrecognised type ids become UNDEFINED, and every non-BONE track goes into otherTracks.
         if (type == null) {
            type = TrackType.UNDEFINED;
         }

         int group = stream.readSmart();
         TransformComponent component = TransformComponent.forId(stream.readUnsignedByte());
         AnimationCurve curve = new AnimationCurve();
         curve.decode(stream, version);
         storeTasks[i] = new StoreTask(this, curve, type, component, group);
         int componentCount = type.getComponentCount();
         AnimationCurve[][] tracks;
         if (TrackType.BONE == type) {
            tracks = this.boneTracks;
         } else {
            tracks = this.otherTracks;
         }

         // A group's row is created by its first track, sized by that track's type component
         // count.
         if (tracks[group] == null) {
            tracks[group] = new AnimationCurve[componentCount];
         }

         // The curve is placed here before it is prepared. Its StoreTask writes the same slot
         // again after calling prepare.
         tracks[group][component.getIndex()] = curve;
         if (TrackType.TRANSPARENCY == type) {
            this.transparent = true;
         }
      }

      // Split the tracks into contiguous ranges, one per thread.
      int perThread = trackCount / threadCount;
      // For 10 tracks on 4 threads: perThread is 2 and remainder 2, giving the ranges [0,3),
      // [3,6), [6,8) and [8,10).
      int remainder = trackCount % threadCount;
      int end = 0;

      for (int t = 0; t < threadCount; ++t) {
         int start = end;
          end += perThread;
         if (remainder > 0) {
            ++end;
             --remainder;
         }

         // With fewer tracks than threads, the empty ranges end the loop. Zero tracks submit
         // nothing, so isReady finishes once the load task is done.
         if (end == start) {
            break;
         }

         Future task = executor.submit(new RangeTask(this, start, end, storeTasks));
         this.pendingTasks.add(task);
      }
   }

   public int getMode() {
      return this.mode;
   }

   public boolean isTransparent() {
      return this.transparent;
   }

   /**
    * Rotation and scale are multiplied into transform first. The offset is written into elements 12-14
    * last, so it replaces the translation instead of being transformed by them.
    */
   public void applyTransform(int time, Skeleton skeleton, int slotId, int frameId) {
      // The Matrix comes from a pool and is released after setRoot, which copies it into the
      // skeleton.
      Matrix transform = Matrix.obtain();
      applyRotation(transform, slotId, skeleton, time);
      applyScale(transform, slotId, skeleton, time);
      applyOffset(transform, slotId, skeleton, time);
      skeleton.setRoot(transform);
      transform.release();
   }

   void applyRotation(Matrix transform, int slot, Skeleton skeleton, int time) {
      // Each angle defaults to the skeleton's bind-pose pivot at index mode. A curve overrides it
      // only when the bone's row and that component both exist.
      float[] pivot = skeleton.getPivot(this.mode);
      float angleX = pivot[0];
      float angleY = pivot[1];
      float angleZ = pivot[2];

      if (null != boneTracks[slot]) {
         AnimationCurve xAnimation = this.boneTracks[slot][0];
         AnimationCurve yAnimation = this.boneTracks[slot][1];
         AnimationCurve zAnimation = this.boneTracks[slot][2];

         if (xAnimation != null) {
             angleX = xAnimation.evaluate(time);
         }

         if (yAnimation != null) {
             angleY = yAnimation.evaluate(time);
         }

         if (zAnimation != null) {
             angleZ = zAnimation.evaluate(time);
         }
      }

      Quaternion rotationX = Quaternion.obtain();
      rotationX.setAxisAngle(1.0F, 0.0F, 0.0F, angleX);
      Quaternion rotationY = Quaternion.obtain();
      rotationY.setAxisAngle(0.0F, 1.0F, 0.0F, angleY);
      Quaternion rotationZ = Quaternion.obtain();
      rotationZ.setAxisAngle(0.0F, 0.0F, 1.0F, angleZ);
      Quaternion combined = Quaternion.obtain();
      // The axis rotations are combined in Z, X, Y order. Quaternion multiplication does not
      // commute, so a different order gives a different pose.
      combined.multiply(rotationZ);
      combined.multiply(rotationX);
      combined.multiply(rotationY);
      Matrix rotation = Matrix.obtain();
      rotation.setRotation(combined);
      transform.multiply(rotation);
      rotationX.release();
      rotationY.release();
      rotationZ.release();
      combined.release();
      rotation.release();
   }

   void applyOffset(Matrix transform, int slot, Skeleton skeleton, int time) {
      float[] offset = skeleton.getOffset(this.mode);
      float offsetX = offset[0];
      float offsetY = offset[1];
      float offsetZ = offset[2];
      if (boneTracks[slot] != null) {
         AnimationCurve xAnimation = this.boneTracks[slot][3];
         AnimationCurve yAnimation = this.boneTracks[slot][4];
         AnimationCurve zAnimation = this.boneTracks[slot][5];
         if (xAnimation != null) {
            offsetX = xAnimation.evaluate(time);
         }

         if (null != yAnimation) {
            offsetY = yAnimation.evaluate(time);
         }

         if (null != zAnimation) {
            offsetZ = zAnimation.evaluate(time);
         }
      }

      transform.values[12] = offsetX;
      transform.values[13] = offsetY;
      transform.values[14] = offsetZ;
   }

   void applyScale(Matrix transform, int slot, Skeleton skeleton, int time) {
      float[] axes = skeleton.getAxis(this.mode);
      float scaleX = axes[0];
      float scaleY = axes[1];
      float scaleZ = axes[2];

      if (boneTracks[slot] != null) {
         // Components 6-8 give X, Y and Z scale.
         AnimationCurve xAnimation = this.boneTracks[slot][6];
         AnimationCurve yAnimation = this.boneTracks[slot][7];
         AnimationCurve zAnimation = this.boneTracks[slot][8];

         if (xAnimation != null) {
            scaleX = xAnimation.evaluate(time);
         }

         if (yAnimation != null) {
            scaleY = yAnimation.evaluate(time);
         }

         if (zAnimation != null) {
            scaleZ = zAnimation.evaluate(time);
         }
      }

      // Scale is multiplied in after rotation, the order applyTransform calls them in.
      Matrix scale = Matrix.obtain();
      scale.setScale(scaleX, scaleY, scaleZ);
      transform.multiply(scale);
      scale.release();
   }

}
