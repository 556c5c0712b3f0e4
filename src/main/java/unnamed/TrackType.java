package unnamed;

/**
 * What a keyframe track animates. Its stored id is its position in the list KeyframeAnimation.decode looks
 * ids up in (0-5).
 */
public enum TrackType implements HasOrdinal {
	/**
	 * The declaration order is the stored id, so reordering or inserting an entry changes how
	 * decoded ids map.
	 */
	UNDEFINED, BONE, VERTEX, COLOUR, TRANSPARENCY, TEXTURE;

	@Override
	public int rsOrdinal() {
		return ordinal();
	}

	/**
	 * Every type keeps one curve slot per TransformComponent, since any component id may come with
	 * any type.
	 */
	public int getComponentCount() {
		// Always 9, one slot per TransformComponent.
		return TransformComponent.values().length;
	}
}
