/*
 * Runs the StoreTasks at indices start up to, but not including, end one after another on a single
 * pool thread. decode gives each RangeTask its own range, so no two touch the same task.
 */
package unnamed;

import java.util.concurrent.Callable;

public class RangeTask implements Callable {

   private final StoreTask[] tasks;
   private final KeyframeAnimation owner;
   private final int start;
   private final int end;

   public RangeTask(KeyframeAnimation owner, int start, int end, StoreTask[] tasks) {
      this.owner = owner;
      this.start = start;
      this.end = end;
      this.tasks = tasks;
   }

   public Void runRange() {
      for(int i = this.start; i < end; ++i) {
         tasks[i].runStore();
      }

      return null;
   }

   @Override
   public Object call() throws Exception {
      return this.runRange();
   }
}
