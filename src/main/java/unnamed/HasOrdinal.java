package unnamed;

/**
 * A value with the number it is stored under in the data, which need not be its position.
 */
public interface HasOrdinal {

	/**
	 * Use this, not the enum position, for the number stored in data.
	 */
	int rsOrdinal();
}
