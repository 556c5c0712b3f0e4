/*
 * Checks HitSplatQueue over a default HealthBarType. An added entry appears through takeSplat once
 * its start time is reached and stays until its duration plus the bar type's extra time has
 * passed. The queue keeps time order and drops an entry that is older than all it holds when it is
 * full.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HitSplatQueueTest {
    HitSplatQueue queue = new HitSplatQueue(new HealthBarType());

    @Test
    void anUpdateIsKeptForItsTimeAndDroppedAfter() {
        queue.addSplat(100, 255, 200, 30);
        // Time 99 is before the start time 100, so there is nothing to take yet.
        assertNull(queue.takeSplat(99));
        assertEquals(200, queue.takeSplat(150).damage);
        // 100 + 30 + the bar kind's 70
        assertEquals(200, queue.takeSplat(199).damage);
        assertNull(queue.takeSplat(200));
        assertTrue(queue.isEmpty());
    }

    @Test
    void updatesStayInTimeOrderAtMostFourAndASameTimeOneReplaces() {
        for (int time = 10; time <= 50; time += 10) {
            queue.addSplat(time, 255, 260 - time, 30);
        }
        // full, and none earlier to follow: dropped
        queue.addSplat(5, 255, 1, 30);
        queue.addSplat(30, 255, 100, 30);
        assertEquals(100, queue.takeSplat(35).damage);
        assertEquals(210, queue.takeSplat(55).damage);
        assertNull(queue.takeSplat(151));
        assertTrue(queue.isEmpty());
    }

    @Test
    void theBarMovesInStepsTowardsTheHealthAfterDamage() {
        HitSplat splat = new HitSplat(0, 255, 0, 20);
        // With 7 against 30 the result is their difference, 23; at 20, the splat's last value, it
        // is 0.
        assertEquals(23, queue.computeOffset(splat, queue.barType, 7, 30));
        assertEquals(0, queue.computeOffset(splat, queue.barType, 20, 30));
    }
}
