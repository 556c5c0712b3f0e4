package unnamed;

public class Lookup {

	/**
	 * The value whose stored number is id, or null when none has it.
	 */
	public static HasOrdinal findById(HasOrdinal[] values, int id) {
		for (HasOrdinal value : values) {
			// The first match wins; a null values array or a null entry throws.
			if (value.rsOrdinal() == id) {
				return value;
			}
		}
		return null;
	}
}
