/*
 * Abstract KeyedValue whose key() returns null, leaving value() to subclasses.
 */
package keyed;

public abstract class BaseKeyedValue implements KeyedValue {
   @Override public String key() {
      return null;
   }
}
