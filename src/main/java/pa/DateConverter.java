/*
 * Stores a java.util.Date as epoch milliseconds through getTime and rebuilds a new Date from them;
 * null stays null.
 */
package pa;

import java.util.Date;

public class DateConverter extends ValueConverter<Long, Date> {

    @Override
    public Date toModelValue(Long dataValue) {
        return dataValue == null ? null : new Date(dataValue);
    }

    @Override
    public Long toDataValue(Date modelValue) {
        return modelValue == null ? null : modelValue.getTime();
    }

}
