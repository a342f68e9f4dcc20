/*
 * Interface that pairs a string key with an object value.
 */
package keyed;

public interface KeyedValue {

   String key();

   Object value();
}
