/*
 * Stores BigDecimal values as their toString text and reads them back with the BigDecimal string
 * constructor; null maps to null in both directions.
 */
package pa;

import java.math.BigDecimal;

public class BigDecimalConverter extends ValueConverter<String, BigDecimal> {

    @Override
    public BigDecimal toModelValue(String dataValue) {
        return dataValue == null ? null : new BigDecimal(dataValue);
    }

    @Override
    public String toDataValue(BigDecimal modelValue) {
        return modelValue == null ? null : modelValue.toString();
    }

}
