/*
 * Runs KeyframeAnimation.decode on the executor with the stream and version the animation's
 * constructor read. isReady waits for this future before it checks the range tasks that decode
 * queues.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DecodeTask implements Callable {

   private final KeyframeAnimation owner;
   private final ByteStream buffer;
   private final int version;

   public DecodeTask(KeyframeAnimation owner, ByteStream buffer, int version) {
      this.owner = owner;
      this.buffer = buffer;
      this.version = version;
   }

   public Void runDecode() {
      owner.decode(this.buffer, this.version);
      return null;
   }

   @Override
   public Object call() throws Exception {
      return this.runDecode();
   }
}
