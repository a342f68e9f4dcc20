/*
 * Constant state for EmptyDrawable. Every newDrawable call returns the same shared instance, and
 * no changing configurations are reported.
 */
package h4;

import android.graphics.drawable.Drawable;

public final class EmptyConstantState extends Drawable.ConstantState {

  public EmptyConstantState() {}

  public EmptyConstantState(ConstantStateArgs constantStateArgs) {}

  @Override
  public final Drawable newDrawable() {
    return EmptyDrawable.getInstance();
  }

  @Override
  public final int getChangingConfigurations() {
    return 0;
  }
}
