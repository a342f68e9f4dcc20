/*
 * KeyedValue over a drawable resource id, returned boxed from value(), with the inherited null
 * key.
 */
package keyed;

import androidx.annotation.DrawableRes;

public class ResourceValue extends BaseKeyedValue {

   public @DrawableRes int resId;

   public ResourceValue(int resId) {
      this.resId = resId;
   }

   @Override public Integer value() {
      return resId;
   }
}
