package unnamed;

/**
 * One keyframe track: values at given ticks, straight lines between them, held flat before the first
 * and after the last.
 */
public class AnimationCurve {

	int[] times;
	float[] keyValues;
	/** The value at every tick from the first keyframe to the last; filled by prepare. */
	float[] samples;

	/**
	 * A u16 keyframe count (at least 1), then per keyframe a u16 tick (ascending) and a float value.
	 * Every version stores a curve the same way.
	 */
	public void decode(ByteStream stream, int version) {
		int count = stream.readUnsignedShort();
		times = new int[count];
		keyValues = new float[count];
		for (int i = 0; i < count; i++) {
			times[i] = stream.readUnsignedShort();
			keyValues[i] = stream.readFloat();
		}
	}

	/**
	 * Works out the value of each tick once, so evaluate is a table lookup.
	 */
	public void prepare() {
		int start = times[0];
		// Example: keyframes at ticks 10 and 14 give 5 samples, for ticks 10 to 14.
		samples = new float[times[times.length - 1] - start + 1];
		for (int k = 0; k < times.length - 1; k++) {
			int span = times[k + 1] - times[k];
			for (int t = 0; t < span; t++) {
				// Example: values 0 and 8 over a span of 4 give 0, 2, 4, 6. Each span stops one
				// tick short of the next keyframe.
				samples[times[k] - start + t] = keyValues[k] + (keyValues[k + 1] - keyValues[k]) * t / span;
			}
		}
		// The last tick is written here because the loop never reaches it. With one keyframe this
		// is the only sample.
		samples[samples.length - 1] = keyValues[keyValues.length - 1];
	}

	public float evaluate(int time) {
		// Clamping the index holds the first value before the curve and the last value after it.
		return samples[Math.max(0, Math.min(samples.length - 1, time - times[0]))];
	}
}
