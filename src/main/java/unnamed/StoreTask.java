/*
 * Prepares one decoded curve, then stores it in its owner's boneTracks for BONE tracks, or in
 * otherTracks otherwise, at its group and component index. decode must already have created that
 * group's row. RangeTask runs it through runStore.
 */
package unnamed;

import java.util.concurrent.Callable;

public class StoreTask implements Callable {

   private final AnimationCurve track;
   private final TrackType kind;
   private final TransformComponent slot;
   private final int group;
   private final KeyframeAnimation owner;

   public StoreTask(KeyframeAnimation owner, AnimationCurve track, TrackType kind, TransformComponent slot, int group) {
      this.owner = owner;
      this.track = track;
      this.kind = kind;
      this.slot = slot;
      this.group = group;
   }

   public Void runStore() {
      track.prepare();
      AnimationCurve[][] tracks;
      if (this.kind == TrackType.BONE) {
         tracks = this.owner.boneTracks;
      } else {
         tracks = this.owner.otherTracks;
      }

      tracks[this.group][this.slot.getIndex()] = this.track;
      return null;
   }

   @Override
   public Object call() throws Exception {
      return this.runStore();
   }
}
