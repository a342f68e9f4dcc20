/*
 * Stores a Calendar as its epoch milliseconds and rebuilds it with Calendar.getInstance, so the
 * restored calendar has the default time zone and locale rather than the saved ones. Null passes
 * through, and the annotation lists GregorianCalendar as an allowed subtype.
 */
package pa;

import java.util.Calendar;
import java.util.GregorianCalendar;

import na.AllowedSubtypes;

@AllowedSubtypes(allowedSubtypes = {GregorianCalendar.class})
public class CalendarConverter extends ValueConverter<Long, Calendar> {

    @Override
    public Calendar toModelValue(Long dataValue) {
        if (dataValue != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dataValue);
            return calendar;
        }
        return null;
    }

    @Override
    public Long toDataValue(Calendar modelValue) {
        return modelValue == null ? null : modelValue.getTimeInMillis();
    }

}
