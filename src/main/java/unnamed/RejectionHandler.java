package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task the full pool turns away runs at once in the thread that submitted it, so every future
 * KeyframeAnimation.isReady waits on still completes.
 */
public class RejectionHandler extends ThreadPoolExecutor.CallerRunsPolicy {
}
