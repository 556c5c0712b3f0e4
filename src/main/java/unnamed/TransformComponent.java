package unnamed;

/**
 * The value a keyframe curve drives. Component id n is slot n of its track: 0-2 rotation angles, 3-5
 * offset and 6-8 scale, in x, y, z order (the slots KeyframeAnimation reads for bones).
 */
public enum TransformComponent {
	/**
	 * forId and getIndex both use the ordinal, so this order defines the ids.
	 */
	ROTATION_X, ROTATION_Y, ROTATION_Z, OFFSET_X, OFFSET_Y, OFFSET_Z, SCALE_X, SCALE_Y, SCALE_Z;

	/**
	 * Ids 0-8 only; any other id throws, which ends the decode of its animation.
	 */
	public static TransformComponent forId(int id) {
		// values() makes a new array on each call.
		return values()[id];
	}

	public int getIndex() {
		return ordinal();
	}
}
