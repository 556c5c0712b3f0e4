package unnamed;

/**
 * A kind of health bar: how long an update shows after its own lifetime (duration, in the queue's
 * time units), from when it fades (fadeStart, below 0 for no fade), the health value of a full bar
 * (scale, not 0) and the step its change is drawn in (stepSize, 0 for smooth). Nothing loads kinds
 * from data, so every kind has these defaults.
 */
public class HealthBarType {
    public int duration = 70;
    public int fadeStart = -1;
    public int scale = 255;
    /**
     * With the default scale 255, a stepSize of 5 gives a full bar 51 steps.
     */
    public int stepSize = 5;
}
