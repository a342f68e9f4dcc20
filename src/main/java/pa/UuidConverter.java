/*
 * Stores a UUID as its standard hyphenated string; UUID.fromString parses it back, throws
 * IllegalArgumentException on malformed text, and null stays null.
 */
package pa;

import java.util.UUID;

public class UuidConverter extends ValueConverter<String, UUID> {

	@Override
	public String toDataValue(UUID modelValue) {
		return modelValue != null ? modelValue.toString() : null;
	}

	@Override
	public UUID toModelValue(String dataValue) {
		if (dataValue == null) {
			return null;
		}
		return UUID.fromString(dataValue);
	}

}
