/*
 * Stores java.sql.Date values as epoch milliseconds. The annotation admits Time and Timestamp as
 * subtypes, but reading always rebuilds a plain java.sql.Date from the milliseconds, whatever
 * subtype was written.
 */
package pa;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import na.AllowedSubtypes;

@AllowedSubtypes(allowedSubtypes = {Time.class, Timestamp.class})
public class SqlDateConverter extends ValueConverter<Long, Date> {

    @Override
    public Date toModelValue(Long dataValue) {
        return dataValue == null ? null : new Date(dataValue);
    }

    @Override
    public Long toDataValue(Date modelValue) {
        return modelValue == null ? null : modelValue.getTime();
    }

}
