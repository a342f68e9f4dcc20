/*
 * Stores booleans as the integers 1 and 0; when reading, only 1 gives true, so 2 or -1 read as
 * false, and null stays null.
 */
package pa;

public class BooleanConverter extends ValueConverter<Integer, Boolean> {

    @Override
    public Boolean toModelValue(Integer dataValue) {
        return dataValue == null ? null : dataValue == 1;
    }

    @Override
    public Integer toDataValue(Boolean modelValue) {
        return modelValue == null ? null : (modelValue ? 1 : 0);
    }

}
