package pa;

import na.AllowedSubtypes;

/**
 * A ValueConverter is responsible for converting back and forth between model values and their
 * persistent representations
 */
@AllowedSubtypes
public abstract class ValueConverter<DataClass, ModelClass> {

	/**
	 * Converts the model value to its persistent representation
	 * @param modelValue A value of type {@link ModelClass}
	 * @return The persistent representation, of type {@link DataClass}
	 */
	public abstract DataClass toDataValue(ModelClass modelValue);

	/**
	 * Converts the persistent representation to the model value
	 * @param dataValue The persistent value of type {@link DataClass}
	 * @return The model value
	 */
	public abstract ModelClass toModelValue(DataClass dataValue);

}
