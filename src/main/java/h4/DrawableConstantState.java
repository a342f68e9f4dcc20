/*
 * Holds CrossFadeDrawable's configuration masks: its own mask and the union of its children's
 * masks. The copy constructor carries both masks over, and newDrawable builds a CrossFadeDrawable
 * around a copy of this state.
 */
package h4;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public final class DrawableConstantState extends Drawable.ConstantState {
  public int ownChangingConfigurations;
  public int childChangingConfigurations;

  public DrawableConstantState(@Nullable DrawableConstantState from) {
    if (from != null) {
      this.ownChangingConfigurations = from.ownChangingConfigurations;
      this.childChangingConfigurations = from.childChangingConfigurations;
    }
  }

  @Override
  public final Drawable newDrawable() {
    return new CrossFadeDrawable(this);
  }

  @Override
  public final int getChangingConfigurations() {
    // Reports only the own mask; CrossFadeDrawable adds the children's mask itself.
    return ownChangingConfigurations;
  }
}
