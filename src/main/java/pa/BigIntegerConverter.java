/*
 * Stores BigInteger values as decimal strings and parses them back with the BigInteger string
 * constructor; null maps to null in both directions.
 */
package pa;

import java.math.BigInteger;

public class BigIntegerConverter extends ValueConverter<String, BigInteger> {

    @Override
    public BigInteger toModelValue(String dataValue) {
        return dataValue == null ? null : new BigInteger(dataValue);
    }

    @Override
    public String toDataValue(BigInteger modelValue) {
        return modelValue == null ? null : modelValue.toString();
    }

}
