/*
 * Applies optional customization settings for labels, buttons, text boxes and toolbars to the
 * SDK's views: text size, color and font, backgrounds built from GradientDrawable, and tint lists
 * for checkable and selectable controls. Each apply method checks that a setting is present (a
 * non-null string or a positive number) before using it, and otherwise keeps the view's current
 * state or falls back to resources such as the blue color or the edit_text_border drawable. Every
 * font name goes through loadTypeface, which loads from the activity's assets and, on failure,
 * logs and returns null, which callers treat as "keep the current typeface". Most methods also
 * step two shared static values, index and counter, by constants modulo 128, so their values
 * depend on the order and number of styling calls made. Color strings go straight to
 * Color.parseColor, so a malformed one throws and stops a method partway through.
 */
package com.solretix.cache;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.solretix.cardinalmobilesdk.R;
import com.solretix.shared.models.enums.ButtonType;
import com.solretix.shared.userinterfaces.ButtonCustomization;
import com.solretix.shared.userinterfaces.LabelCustomization;
import com.solretix.shared.userinterfaces.TextBoxCustomization;
import com.solretix.shared.userinterfaces.ToolbarCustomization;
import com.solretix.shared.userinterfaces.UiCustomization;

/**
 * Applies the UI customization settings to the SDK's views.
 */
public final class CustomizationStyler {
    /**
     * One of two shared step values that the styling methods read and rewrite. Each write stores a
     * remainder modulo 128, so it stays within 0..127 as long as the sums feeding it are
     * non-negative. Being static and public, it is shared by every caller.
     */
    public static int index;
    /**
     * Taken once at class load from EventLogger.getInstance(). Only loadTypeface writes to it, to
     * report fonts that could not be created.
     */
    public static final EventLogger logger;
    /**
     * Partner of index: methods alternately derive one value from the other plus a constant, so
     * each styling call changes both.
     */
    public static int counter;

    static {
        // Seeded to 1, then replaced below once index has been read.
        counter = 1;
        logger = EventLogger.getInstance();
        int idx = CustomizationStyler.index;
        // Equals idx + 0x6f: xor adds the bits without carries, and the shifted AND adds the
        // carries back. With index still at its default 0, this gives 111, so counter starts at
        // 111.
        int i = (idx ^ 0x6f) + ((idx & 0x6f) << 1);
        counter = i % 128;
        int i1 = i % 2;
    }

    /**
     * Styles a button with the label customization's heading size, color and font. uiCustomization
     * itself must be non-null, but a null label customization leaves the button unchanged. Steps
     * run in the order size, color, font, so a bad color string stops the method before the font
     * is tried.
     */
    public static void applyLabelStyle(ActionButton actionButton, UiCustomization uiCustomization, Activity activity) {
        // Stores (index + 87) mod 128 in counter. For example, index 50 gives 137, and 137 mod 128
        // is 9.
        int i = CustomizationStyler.index + 87;
        CustomizationStyler.counter = i % 128;
        int i1 = i % 2;
        // The ternary compares marker values, so only a non-null label customization enters the
        // styling block.
        if ((uiCustomization.getLabelCustomization() != null ? 5 : 43) != 43) {
            int idx = CustomizationStyler.index;
            int i2 = (idx ^ 0x69 | idx & 0x69) << 1;
            int i3 = -(~idx & 0x69 | idx & ~0x69);
            // Reduces to idx + 0x69: i2 is twice (idx | 0x69) and i3 is minus (idx ^ 0x69), and
            // 2(a|b) - (a^b) always equals a + b.
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            CustomizationStyler.counter = i4 % 128;
            int i5 = i4 % 2;
            LabelCustomization labelCustomization = uiCustomization.getLabelCustomization();
            // Only a positive heading size is applied. Zero or a negative value keeps the button's
            // current size.
            if ((labelCustomization.getHeadingTextFontSize() > 0 ? 88 : 90) == 88) {
                int i6 = CustomizationStyler.counter + 110 - 1;
                CustomizationStyler.index = i6 % 128;
                int i7 = i6 % 2;
                actionButton.setTextSize(labelCustomization.getHeadingTextFontSize());
                int idx2 = CustomizationStyler.index;
                int i8 = idx2 & 0x53;
                // Equals idx2 + 0x53. The term ~-(-(w)) is ~w, which is -w - 1, so the expression
                // becomes (idx2 & 0x53) + (idx2 | 0x53).
                int i9 = i8 - ~-(-(idx2 ^ 0x53 | i8)) - 1;
                CustomizationStyler.counter = i9 % 128;
                int i10 = i9 % 2;
            }
            if ((labelCustomization.getHeadingTextColor() != null ? 30 : 36) != 36) {
                int idx2 = CustomizationStyler.index;
                int i6 = idx2 & 0xb;
                int i7 = i6 - ~-(-(idx2 ^ 0xb | i6)) - 1;
                CustomizationStyler.counter = i7 % 128;
                int i8 = i7 % 2;
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else, so a malformed heading color aborts
                // the rest of the method.
                actionButton.setTextColor(Color.parseColor(labelCustomization.getHeadingTextColor()));
                int cnt = CustomizationStyler.counter;
                int i9 = cnt & 0x39;
                int i10 = ((cnt | 0x39) & ~i9) + (i9 << 1);
                CustomizationStyler.index = i10 % 128;
                int i11 = i10 % 2;
            }
            if ((labelCustomization.getHeadingTextFontName() != null ? 33 : 71) != 71) {
                int i6 = CustomizationStyler.index + 59;
                CustomizationStyler.counter = i6 % 128;
                int i7 = i6 % 2;
                // loadTypeface returns null after logging when the asset cannot be loaded. The
                // null check below then keeps the button's existing typeface.
                Typeface typeface = loadTypeface(labelCustomization.getHeadingTextFontName(), activity);
                if ((typeface != null ? 0 : 1) == 0) {
                    int idx2 = CustomizationStyler.index;
                    int i8 = (idx2 & 0x1f) - ~-(-(idx2 | 0x1f)) - 1;
                    CustomizationStyler.counter = i8 % 128;
                    int i9 = i8 % 2 == 0 ? 63 : 52;
                    actionButton.setTypeface(typeface);
                    if (i9 == 63) {
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            }
        }
        int idx = CustomizationStyler.index;
        int i2 = idx | 0x31;
        int i3 = i2 << 1;
        int i4 = -(~(idx & 0x31) & i2);
        // Collapses to idx + 0x31: i3 is 2(idx | 0x31) and i4 is minus (idx ^ 0x31), and their sum
        // is idx + 0x31.
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        CustomizationStyler.counter = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Styles a button-like target from one ButtonCustomization: text color, size and font first,
     * then a fresh background drawable. buttonCustomization must be non-null, because its getters
     * are called without a check.
     */
    public static void applyButtonStyle(TextTarget textTarget, ButtonCustomization buttonCustomization, Activity activity) {
        int cnt = CustomizationStyler.counter;
        int i = 1;
        // Equals counter + 0x68 - 1, that is counter + 103, stored into index.
        int i1 = ((cnt | 0x68) << 1) - (cnt ^ 0x68) - 0 - 1;
        CustomizationStyler.index = i1 % 128;
        int i2 = i1 % 2;
        // Each property is applied only when set. A null text color, a non-positive size or a null
        // font name leaves the target's value untouched.
        if ((buttonCustomization.getTextColor() != null ? 0 : 1) == 0) {
            int idx = CustomizationStyler.index;
            int i3 = (idx ^ 0x29) + ((idx & 0x29) << 1);
            CustomizationStyler.counter = i3 % 128;
            if ((i3 % 2 == 0 ? 1 : 0) == 1) {
                textTarget.setTextColor(Color.parseColor(buttonCustomization.getTextColor()));
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Applies the configured button text color. An unparseable string makes
            // Color.parseColor throw before the size and font steps run.
            textTarget.setTextColor(Color.parseColor(buttonCustomization.getTextColor()));
            int idx2 = CustomizationStyler.index;
            int i4 = (idx2 & 0x4e) + (idx2 | 0x4e);
            int i5 = ~i4 + ((i4 & ~0) << 1);
            CustomizationStyler.counter = i5 % 128;
            int i6 = i5 % 2;
        }
        if ((buttonCustomization.getTextSize() > 0 ? 0 : 1) == 0) {
            int cnt2 = CustomizationStyler.counter;
            int i3 = cnt2 & 0x77;
            int i4 = ((cnt2 | 0x77) & ~i3) - ~-(-(i3 << 1)) - 1;
            CustomizationStyler.index = i4 % 128;
            if ((i4 % 2 != 0 ? 1 : 0) == 1) {
                textTarget.setTextSize(buttonCustomization.getTextSize());
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Only a positive size reaches here. For example, a configured 0 keeps the target's
            // existing size.
            textTarget.setTextSize(buttonCustomization.getTextSize());
            int cnt3 = CustomizationStyler.counter;
            int i5 = (cnt3 & 0xf) + (cnt3 | 0xf);
            CustomizationStyler.index = i5 % 128;
            int i6 = i5 % 2;
        }
        if ((buttonCustomization.getFontName() != null ? 0 : 1) == 0) {
            int cnt2 = CustomizationStyler.counter;
            int i3 = cnt2 & 0x4f;
            int i4 = ((cnt2 ^ 0x4f | i3) << 1) - ~-((cnt2 | 0x4f) & ~i3) - 1;
            CustomizationStyler.index = i4 % 128;
            if ((i4 % 2 != 0 ? 1 : 0) == 1) {
                loadTypeface(buttonCustomization.getFontName(), activity);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // A font that fails to load comes back as null, and the target's typeface is then left
            // as it was.
            Typeface typeface = loadTypeface(buttonCustomization.getFontName(), activity);
            if ((typeface != null ? 10 : 92) == 10) {
                int cnt3 = CustomizationStyler.counter;
                int i5 = (cnt3 & 0x6f) + (cnt3 | 0x6f);
                CustomizationStyler.index = i5 % 128;
                if ((i5 % 2 != 0 ? 33 : 34) != 34) {
                    textTarget.setTypeface(typeface);
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                textTarget.setTypeface(typeface);
            }
        }
        // One GradientDrawable carries both the fill color and the corner radius. It is created
        // even when neither is configured, so the target always ends up with this drawable as its
        // background, in that case with no fill or rounding set.
        GradientDrawable gradientDrawable = new GradientDrawable();
        if ((buttonCustomization.getBackgroundColor() != null ? 48 : 10) != 10) {
            int idx = CustomizationStyler.index;
            int i3 = idx & 7;
            int i4 = i3 + (idx ^ 7 | i3);
            CustomizationStyler.counter = i4 % 128;
            if ((i4 % 2 == 0 ? 1 : 0) != 1) {
                gradientDrawable.setColor(Color.parseColor(buttonCustomization.getBackgroundColor()));
            } else {
                gradientDrawable.setColor(Color.parseColor(buttonCustomization.getBackgroundColor()));
                try {
                    int i5 = 67 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Only a positive radius is applied. GradientDrawable.setCornerRadius takes pixels, so a
        // value of 8 rounds each corner by 8 px.
        if ((buttonCustomization.getCornerRadius() > 0 ? 1 : 0) != 0) {
            int cnt2 = CustomizationStyler.counter;
            int i3 = ((cnt2 ^ 0x55 | cnt2 & 0x55) << 1) - (~cnt2 & 0x55 | cnt2 & ~0x55);
            CustomizationStyler.index = i3 % 128;
            if ((i3 % 2 != 0 ? 1 : 0) == 1) {
                gradientDrawable.setCornerRadius(buttonCustomization.getCornerRadius());
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            gradientDrawable.setCornerRadius(buttonCustomization.getCornerRadius());
            int cnt3 = CustomizationStyler.counter;
            int i4 = cnt3 & 0x57;
            int i5 = -(-(cnt3 ^ 0x57 | i4));
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            CustomizationStyler.index = i6 % 128;
            int i7 = i6 % 2;
        }
        // Installing this drawable replaces whatever background the target had before.
        textTarget.setBackground(gradientDrawable);
        // Stores (counter + 87) mod 128 in index, the same step size applyLabelStyle uses at
        // entry.
        int i3 = CustomizationStyler.counter + 87;
        CustomizationStyler.index = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : i) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Gives a text field either a custom border drawable built from the text box customization, or
     * the stock edit_text_border background and default text color when no customization is
     * available.
     */
    public static void applyFieldStyle(FieldView fieldView, UiCustomization uiCustomization, Activity activity) {
        int cnt = CustomizationStyler.counter;
        int i = (cnt | 7) << 1;
        int i1 = -(cnt ^ 7);
        // Equals counter + 7: i is 2(cnt | 7) and i1 is minus (cnt ^ 7), and the final expression
        // adds the two.
        int i2 = ((i | i1) << 1) - (i ^ i1);
        CustomizationStyler.index = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) == 0) {
            // A null uiCustomization, or one without a text box customization, drops through to
            // the default background and text color further down.
            if ((uiCustomization != null ? 0 : 1) != 1) {
                int i3 = cnt & 0x29;
                int i4 = (cnt | 0x29) & ~i3;
                int i5 = i3 << 1;
                int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
                CustomizationStyler.index = i6 % 128;
                int i7 = i6 % 2;
                if (uiCustomization.getTextBoxCustomization() != null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The default border color comes from the edit_text_border_unselected
                    // resource. It is kept unless a non-empty border color is configured.
                    int borderColor = activity.getResources().getColor(R.color.edit_text_border_unselected);
                    TextBoxCustomization textBoxCustomization = uiCustomization.getTextBoxCustomization();
                    if ((textBoxCustomization != null ? 12 : 24) == 12) {
                        int cnt2 = CustomizationStyler.counter;
                        int i8 = cnt2 & 7;
                        int i9 = -(-(cnt2 | 7));
                        int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                        CustomizationStyler.index = i10 % 128;
                        int i11 = i10 % 2;
                        int borderWidth;
                        // A positive configured width is used as is. Zero or a negative value
                        // falls back to a 1 px stroke.
                        if ((textBoxCustomization.getBorderWidth() > 0 ? 0 : 1) != 1) {
                            int i12 = CustomizationStyler.counter + 54;
                            int i13 = ((i12 | 0xffffffff) << 1) - ~i12;
                            CustomizationStyler.index = i13 % 128;
                            int i14 = i13 % 2;
                            borderWidth = textBoxCustomization.getBorderWidth();
                            int cnt3 = CustomizationStyler.counter;
                            int i15 = (cnt3 & 0x6f) + (cnt3 | 0x6f);
                            CustomizationStyler.index = i15 % 128;
                            int i16 = i15 % 2;
                        } else {
                            borderWidth = 1;
                        }
                        int i12 = textBoxCustomization.getBorderColor() != null ? 1 : 0;
                        int i13 = 26;
                        if (i12 != 0) {
                            int cnt3 = CustomizationStyler.counter;
                            int i14 = (cnt3 & ~0x63 | ~cnt3 & 0x63) + ((cnt3 & 0x63) << 1);
                            CustomizationStyler.index = i14 % 128;
                            int i15 = i14 % 2;
                            // Both null and empty border colors keep the resource default, so an
                            // empty string never reaches Color.parseColor.
                            if ((!textBoxCustomization.getBorderColor().isEmpty() ? 26 : 22) != 22) {
                                int idx = CustomizationStyler.index;
                                int i16 = idx & 0x6b;
                                int i17 = ((idx | 0x6b) & ~i16) + (i16 << 1);
                                CustomizationStyler.counter = i17 % 128;
                                int i18 = i17 % 2;
                                borderColor = Color.parseColor(textBoxCustomization.getBorderColor());
                                int cnt4 = CustomizationStyler.counter;
                                int i19 = (cnt4 ^ 0x3f) + ((cnt4 & 0x3f) << 1);
                                CustomizationStyler.index = i19 % 128;
                                int i20 = i19 % 2;
                            }
                        }
                        int cornerRadius;
                        // A non-positive radius falls back to 2. For example, a configured 0
                        // rounds the corners by 2 px, while a configured 6 is used unchanged.
                        if ((textBoxCustomization.getCornerRadius() > 0 ? 0 : 1) != 0) {
                            cornerRadius = 2;
                        } else {
                            int idx = CustomizationStyler.index;
                            int i15 = (idx & 0x55) + (idx | 0x55);
                            CustomizationStyler.counter = i15 % 128;
                            int i16 = i15 % 2;
                            cornerRadius = textBoxCustomization.getCornerRadius();
                            int idx2 = CustomizationStyler.index;
                            int i17 = (idx2 & 0x77) + (idx2 | 0x77);
                            CustomizationStyler.counter = i17 % 128;
                            int i18 = i17 % 2;
                        }
                        // Uses the width and color resolved above. For example, width 0 with no
                        // border color configured gives a 1 px line in the unselected-border
                        // resource color.
                        gradientDrawable.setStroke(borderWidth, borderColor);
                        gradientDrawable.setCornerRadius(cornerRadius);
                        // The custom border is installed only on this path. The fallback further
                        // down uses the edit_text_border drawable instead.
                        fieldView.setBackground(gradientDrawable);
                        if ((textBoxCustomization.getTextColor() != null ? 52 : 77) == 52) {
                            int i15 = CustomizationStyler.counter + 98 - 1;
                            CustomizationStyler.index = i15 % 128;
                            int i16 = i15 % 2;
                            fieldView.setTextColor(Color.parseColor(textBoxCustomization.getTextColor()));
                            int idx = CustomizationStyler.index;
                            int i17 = (idx ^ 0x11) + ((idx & 0x11) << 1);
                            CustomizationStyler.counter = i17 % 128;
                            int i18 = i17 % 2;
                        }
                        // The 52 and 26 values are only branch markers, so text size is applied
                        // exactly when it is positive.
                        if ((textBoxCustomization.getTextSize() <= 0 ? 52 : i13) != 52) {
                            int idx = CustomizationStyler.index;
                            int i15 = idx | 1;
                            int i16 = (i15 << 1) - (~(idx & 1) & i15);
                            CustomizationStyler.counter = i16 % 128;
                            int i17 = i16 % 2;
                            fieldView.setTextSize(textBoxCustomization.getTextSize());
                            int idx2 = CustomizationStyler.index;
                            int i18 = idx2 ^ 0x53;
                            int i19 = ((idx2 & 0x53 | i18) << 1) - ~-i18 - 1;
                            CustomizationStyler.counter = i19 % 128;
                            int i20 = i19 % 2;
                        }
                        if ((textBoxCustomization.getFontName() != null ? 0 : 1) != 1) {
                            int i15 = CustomizationStyler.counter + 95 - 1 - 0 - 1;
                            CustomizationStyler.index = i15 % 128;
                            int i16 = i15 % 2;
                            // A null typeface means the font failed to load and was logged. The
                            // field then keeps its current typeface.
                            Typeface typeface = loadTypeface(textBoxCustomization.getFontName(), activity);
                            if ((typeface != null ? 49 : 67) == 49) {
                                int i17 = CustomizationStyler.index + 30;
                                int i18 = ((i17 | 0xffffffff) << 1) - ~i17;
                                CustomizationStyler.counter = i18 % 128;
                                int i19 = i18 % 2 == 0 ? 0 : 1;
                                fieldView.setTypeface(typeface);
                                if (i19 != 1) {
                                    try {
                                        throw null;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                int idx = CustomizationStyler.index;
                                int i20 = idx & 0x2d;
                                int i21 = idx | 0x2d;
                                int i22 = (i20 ^ i21) + ((i21 & i20) << 1);
                                CustomizationStyler.counter = i22 % 128;
                                int i23 = i22 % 2;
                            }
                        }
                    }
                    // Every way out of the text box branch ends at the return below, so the
                    // fallback styling never overrides a configured text box.
                    int cnt2 = CustomizationStyler.counter;
                    int i8 = (cnt2 & ~0x2b | ~cnt2 & 0x2b) + ((cnt2 & 0x2b) << 1);
                    CustomizationStyler.index = i8 % 128;
                    if ((i8 % 2 != 0 ? 38 : 36) != 38) {
                        return;
                    }
                    try {
                        int i9 = 52 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            // Fallback used when styling data is absent: the stock edit_text_border drawable and
            // the edit_text_default_color text color, both read from resources.
            fieldView.setBackgroundResource(R.drawable.edit_text_border);
            fieldView.setTextColor(activity.getResources().getColor(R.color.edit_text_default_color));
            int cnt2 = CustomizationStyler.counter;
            int i3 = ((cnt2 | 0x73) << 1) - (cnt2 ^ 0x73);
            CustomizationStyler.index = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Creates a typeface from a file in the activity's assets. On any exception it logs the font
     * name and returns null, and every caller in this class checks for that null before using the
     * result.
     */
    public static Typeface loadTypeface(String fontName, Activity activity) {
        int i = index + 125 - 1;
        // i & ~0 is i and i | 0xffffffff is -1, so i1 is index + 124 - 1, that is index + 123.
        int i1 = (i & ~0) + (i | 0xffffffff);
        CustomizationStyler.counter = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 2;
        Typeface typeface;
        l1: {
            Throwable e;
            l2: {
                try {
                    if (i2 == 2) {
                        // Typeface.createFromAsset resolves fontName relative to the assets
                        // folder, so a name such as fonts/x.ttf must include any subfolder and the
                        // extension. It throws a RuntimeException when the font cannot be made,
                        // which the catch below handles.
                        typeface = Typeface.createFromAsset(activity.getAssets(), fontName);
                        break l1;
                    }
                    Typeface.createFromAsset(activity.getAssets(), fontName);
                } catch (Exception e1) {
                    e = e1;
                    break l2;
                }
                try {
                    try {
                        throw null;
                    } catch (Exception e1) {
                        e = e1;
                    }
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            // Logs under code 13201, with the exception message appended directly after the font
            // name and no separator. The method then returns null so callers keep the view's
            // existing typeface.
            logger.logError("13201", new StringBuilder("font not found: ").append(fontName).append(e.getMessage()).toString(),
                    null);
            return null;
        }
        int cnt = CustomizationStyler.counter;
        int i3 = cnt & 0x4b;
        // Equals counter + 0x4b, because the subtraction of ~-(-(w)) and 1 adds w back, giving
        // (cnt & 0x4b) + (cnt | 0x4b).
        int i4 = i3 - ~-(-(cnt ^ 0x4b | i3)) - 1;
        index = i4 % 128;
        if ((i4 % 2 != 0 ? 10 : 57) != 57) {
            try {
                int i5 = 9 / 0;
                return typeface;
            } catch (Throwable e) {
                throw e;
            }
        }
        return typeface;
    }

    /**
     * Styles the toolbar and its toolbarButton. With no toolbar customization it sets a fixed
     * title, cancel text and black text color; otherwise it applies each configured toolbar value.
     * uiCustomization must be non-null.
     */
    public static void applyToolbarStyle(Toolbar toolbar, UiCustomization uiCustomization, Activity activity) {
        int cnt = CustomizationStyler.counter;
        int i = cnt & 0x5d;
        int i1 = -(-(cnt ^ 0x5d | i));
        // Equals counter + 0x5d. Because i is a subset of i1, i & i1 is i and i1 | i is i1, so the
        // sum is (cnt & 0x5d) + (cnt | 0x5d).
        int i2 = (i & i1) + (i1 | i);
        CustomizationStyler.index = i2 % 128;
        l1: {
            if ((i2 % 2 != 0 ? 1 : 0) != 1) {
                // Without a toolbar customization the defaults below are used. With one, control
                // breaks out of this block to the customized settings.
                if ((uiCustomization.getToolbarCustomization() == null ? 30 : 58) == 58) {
                    break l1;
                }
            } else {
                ToolbarCustomization toolbarCustomization = uiCustomization.getToolbarCustomization();
                int i3;
                try {
                    int i4 = 91 / 0;
                    i3 = toolbarCustomization == null ? 0 : 1;
                } catch (Throwable e) {
                    throw e;
                }
                if (i3 == 1) {
                    break l1;
                }
            }
            // The activity's layout must contain an ActionButton with id toolbarButton.
            // findViewById returns null when the id is absent, and the cast fails for any other
            // view type.
            toolbar.setTitle(R.string.secured_checkout);
            ActionButton actionButton = (ActionButton) activity.findViewById(R.id.toolbarButton);
            actionButton.setCCAText(activity.getResources().getString(R.string.cancel));
            actionButton.setTextColor(activity.getResources().getColor(R.color.colorBlack));
            int i3 = CustomizationStyler.index + 64;
            // (i3 & ~0) + (i3 | 0xffffffff) is i3 - 1, so counter becomes index + 63.
            int i4 = (i3 & ~0) + (i3 | 0xffffffff);
            CustomizationStyler.counter = i4 % 128;
            int i5 = i4 % 2;
            return;
        }
        ToolbarCustomization toolbarCustomization = uiCustomization.getToolbarCustomization();
        // Only a non-null background color is applied. Otherwise the toolbar keeps its
        // layout-defined background.
        if ((toolbarCustomization.getBackgroundColor() != null ? 0 : 1) == 0) {
            int i3 = CustomizationStyler.index + 77 - 1 - 1;
            CustomizationStyler.counter = i3 % 128;
            if ((i3 % 2 == 0 ? 45 : 83) != 45) {
                toolbar.setBackgroundColor(Color.parseColor(toolbarCustomization.getBackgroundColor()));
            } else {
                toolbar.setBackgroundColor(Color.parseColor(toolbarCustomization.getBackgroundColor()));
                try {
                    int i4 = 77 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // A null title keeps whatever the toolbar already shows. No default title is set on this
        // customized path.
        if ((toolbarCustomization.getTitle() != null ? 1 : 0) != 0) {
            int idx = CustomizationStyler.index;
            int i3 = idx ^ 0xb;
            int i4 = -(-((idx & 0xb) << 1));
            int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
            CustomizationStyler.counter = i5 % 128;
            int i6 = i5 % 2;
            toolbar.setTitle(toolbarCustomization.getTitle());
            int i7 = CustomizationStyler.index + 31;
            CustomizationStyler.counter = i7 % 128;
            int i8 = i7 % 2;
        }
        if ((toolbarCustomization.getTextColor() != null ? 0 : 1) == 0) {
            int cnt2 = CustomizationStyler.counter;
            int i3 = (cnt2 ^ 0x1d | cnt2 & 0x1d) << 1;
            int i4 = -(~cnt2 & 0x1d | cnt2 & ~0x1d);
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            CustomizationStyler.index = i5 % 128;
            int i6 = i5 % 2;
            // setTitleTextColor colors only the title text, not the toolbar button.
            toolbar.setTitleTextColor(Color.parseColor(toolbarCustomization.getTextColor()));
            int i7 = CustomizationStyler.counter + 105;
            CustomizationStyler.index = i7 % 128;
            int i8 = i7 % 2;
        }
        // Same lookup and layout requirement as the default path. Here the button's text is
        // replaced only when button text is configured, and its color is never changed.
        ActionButton actionButton = (ActionButton) activity.findViewById(R.id.toolbarButton);
        if ((toolbarCustomization.getButtonText() != null ? 38 : 9) != 9) {
            int idx = CustomizationStyler.index;
            // Equals index + 0x77. ~-(v) is v - 1, so the expression becomes 2(idx | 0x77) - (idx
            // ^ 0x77).
            int i3 = ((idx ^ 0x77 | idx & 0x77) << 1) - ~-(~idx & 0x77 | idx & ~0x77) - 1;
            CustomizationStyler.counter = i3 % 128;
            if ((i3 % 2 == 0 ? 34 : 6) != 34) {
                actionButton.setCCAText(toolbarCustomization.getButtonText());
            } else {
                actionButton.setCCAText(toolbarCustomization.getButtonText());
                try {
                    int i4 = 43 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i4 = CustomizationStyler.index + 56 - 1;
            CustomizationStyler.counter = i4 % 128;
            int i5 = i4 % 2;
        }
        int idx = CustomizationStyler.index;
        int i3 = (idx | 0x1b) << 1;
        int i4 = -(idx ^ 0x1b);
        // Equals index + 0x1b, by the same 2(a|b) - (a^b) = a + b identity.
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        CustomizationStyler.counter = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Styles a checkable control with label text settings and tints its button from the VERIFY
     * button's background color. Because of CompoundButtonCompat.getButtonDrawable, CheckableView
     * must be a CompoundButton. This method does not touch index or counter.
     */
    public static void applyCheckableStyle(CheckableView checkableView, UiCustomization uiCustomization, Activity activity) {
        // Reads the label's general text size, color and font through the BaseCustomization
        // getters, not the heading values that applyLabelStyle uses.
        if (uiCustomization.getLabelCustomization() != null) {
            BaseCustomization labelCustomization = uiCustomization.getLabelCustomization();
            if (labelCustomization.getTextSize() > 0) {
                checkableView.setTextSize(labelCustomization.getTextSize());
            }
            if (labelCustomization.getTextColor() != null) {
                checkableView.setTextColor(Color.parseColor(labelCustomization.getTextColor()));
            }
            if (labelCustomization.getFontName() != null) {
                Typeface typeface = loadTypeface(labelCustomization.getFontName(), activity);
                if (typeface != null) {
                    checkableView.setTypeface(typeface);
                }
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // A negative attribute id in a state set means that state must be absent. Row 0 therefore
        // matches unchecked controls and row 1 matches checked ones, and colors[i] pairs with row
        // i.
        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        int[] colors = new int[2];
        ButtonType buttonType = ButtonType.VERIFY;
        // The unchecked color is the VERIFY button's background color when that customization
        // exists, otherwise the blue resource. A present VERIFY customization must carry a
        // background color string that Color.parseColor accepts.
        colors[0] = uiCustomization.getButtonCustomization(buttonType) != null
                ? Color.parseColor(uiCustomization.getButtonCustomization(buttonType).getBackgroundColor())
                : activity.getResources().getColor(R.color.blue);
        // The checked color is a fixed ARGB int that no customization changes.
        colors[1] = -12303292;
        ColorStateList colorStateList = new ColorStateList(states, colors);
        checkableView.setButtonTintList(colorStateList);
        // CompoundButton.getButtonDrawable exists only from API 23, so older versions go through
        // CompoundButtonCompat. DrawableCompat.wrap makes setTint usable on versions without
        // native drawable tinting.
        Drawable buttonDrawable = DrawableCompat.wrap(sdkInt >= 23 ? checkableView.getButtonDrawable()
                : CompoundButtonCompat.getButtonDrawable(checkableView));
        // With a VERIFY customization, the drawable is tinted with its background color and the
        // state list is applied again. Otherwise the drawable is tinted with the blue resource.
        if (uiCustomization.getButtonCustomization(buttonType) != null) {
            DrawableCompat.setTint(buttonDrawable,
                    Color.parseColor(uiCustomization.getButtonCustomization(buttonType).getBackgroundColor()));
            checkableView.setButtonTintList(colorStateList);
            return;
        }
        DrawableCompat.setTint(buttonDrawable, activity.getResources().getColor(R.color.blue));
    }

    /**
     * Styles the cancel button from the CANCEL button customization: text color, size and font,
     * then a GradientDrawable background. A null button or a missing CANCEL customization leaves
     * the button as it is.
     */
    public static void applyCancelStyle(ActionButton actionButton, UiCustomization uiCustomization, Activity activity) {
        int idx = CustomizationStyler.index;
        // Equals index + 0x13 (19), because 2(idx | 0x13) - (idx ^ 0x13) is idx + 0x13.
        int i = ((idx | 0x13) << 1) - (idx & ~0x13 | ~idx & 0x13);
        CustomizationStyler.counter = i % 128;
        int i1 = i % 2;
        // uiCustomization must be non-null whenever the button is non-null, since it is
        // dereferenced without a check.
        if ((actionButton != null ? 0 : 1) != 1) {
            // Reuses idx read at entry: (idx & 0xd) + (idx | 0xd) is idx + 13.
            int i2 = (idx & 0xd) + (idx | 0xd);
            CustomizationStyler.counter = i2 % 128;
            int i3 = i2 % 2;
            ButtonType buttonType = ButtonType.CANCEL;
            if ((uiCustomization.getButtonCustomization(buttonType) != null ? 42 : 72) != 72) {
                int cnt = CustomizationStyler.counter;
                int i4 = (cnt ^ 0x23) + ((cnt & 0x23) << 1);
                CustomizationStyler.index = i4 % 128;
                int i5 = i4 % 2;
                ButtonCustomization buttonCustomization = uiCustomization.getButtonCustomization(buttonType);
                if ((buttonCustomization.getTextColor() != null ? 20 : 6) == 20) {
                    int cnt2 = CustomizationStyler.counter;
                    int i6 = (cnt2 & 0x23) + (cnt2 | 0x23);
                    CustomizationStyler.index = i6 % 128;
                    int i7 = i6 % 2;
                    actionButton.setTextColor(Color.parseColor(buttonCustomization.getTextColor()));
                    int idx2 = CustomizationStyler.index;
                    int i8 = ((idx2 | 0x2e) << 1) - (idx2 ^ 0x2e);
                    int i9 = ~i8 + ((i8 & ~0) << 1);
                    CustomizationStyler.counter = i9 % 128;
                    int i10 = i9 % 2;
                }
                // Only a positive size is applied. For example, a configured -1 keeps the button's
                // current size.
                if ((buttonCustomization.getTextSize() > 0 ? 1 : 0) != 0) {
                    int cnt2 = CustomizationStyler.counter;
                    int i6 = ((cnt2 | 0x11) << 1) - (cnt2 ^ 0x11);
                    CustomizationStyler.index = i6 % 128;
                    if ((i6 % 2 != 0 ? 0 : 1) != 1) {
                        actionButton.setTextSize(buttonCustomization.getTextSize());
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    actionButton.setTextSize(buttonCustomization.getTextSize());
                    int i7 = CustomizationStyler.index + 95;
                    CustomizationStyler.counter = i7 % 128;
                    int i8 = i7 % 2;
                }
                l1: {
                    // The font is applied only if it loads. A null result from loadTypeface skips
                    // setTypeface.
                    if ((buttonCustomization.getFontName() != null ? 1 : 0) == 1) {
                        int i6 = CustomizationStyler.index + 30 - 1;
                        CustomizationStyler.counter = i6 % 128;
                        Typeface typeface;
                        if ((i6 % 2 == 0 ? 0 : 1) != 1) {
                            typeface = loadTypeface(buttonCustomization.getFontName(), activity);
                            int i7;
                            try {
                                int i8 = 97 / 0;
                                i7 = typeface != null ? 35 : 47;
                            } catch (Throwable e) {
                                throw e;
                            }
                            if (i7 != 35) {
                                break l1;
                            }
                        } else {
                            typeface = loadTypeface(buttonCustomization.getFontName(), activity);
                            if ((typeface != null ? 16 : 96) == 96) {
                                break l1;
                            }
                        }
                        int cnt2 = CustomizationStyler.counter;
                        int i7 = ((cnt2 | 0x6f) << 1) - (cnt2 ^ 0x6f);
                        CustomizationStyler.index = i7 % 128;
                        int i8 = i7 % 2;
                        actionButton.setTypeface(typeface);
                        int idx2 = CustomizationStyler.index;
                        int i9 = ((idx2 | 0x58) << 1) - (idx2 ^ 0x58) - 0 - 1;
                        CustomizationStyler.counter = i9 % 128;
                        int i10 = i9 % 2;
                    }
                }
                // #00FF0000 has alpha 00, so this color is fully transparent. The GradientDrawable
                // set further down then becomes the button's background.
                actionButton.setBackgroundColor(Color.parseColor("#00FF0000"));
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Fill color and radius are each applied only when configured. With neither, the
                // background is a GradientDrawable with no fill.
                if ((buttonCustomization.getBackgroundColor() != null ? 0 : 1) != 1) {
                    int i6 = CustomizationStyler.index + 45;
                    CustomizationStyler.counter = i6 % 128;
                    if ((i6 % 2 == 0 ? 8 : 78) == 8) {
                        gradientDrawable.setColor(Color.parseColor(buttonCustomization.getBackgroundColor()));
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    gradientDrawable.setColor(Color.parseColor(buttonCustomization.getBackgroundColor()));
                    int idx2 = CustomizationStyler.index;
                    int i7 = idx2 | 0x6b;
                    int i8 = (i7 << 1) - (~(idx2 & 0x6b) & i7);
                    CustomizationStyler.counter = i8 % 128;
                    int i9 = i8 % 2;
                }
                if ((buttonCustomization.getCornerRadius() > 0 ? 1 : 0) != 0) {
                    int cnt2 = CustomizationStyler.counter;
                    int i6 = (cnt2 & ~0x29 | ~cnt2 & 0x29) + ((cnt2 & 0x29) << 1);
                    CustomizationStyler.index = i6 % 128;
                    int i7 = i6 % 2;
                    gradientDrawable.setCornerRadius(buttonCustomization.getCornerRadius());
                    int idx2 = CustomizationStyler.index;
                    int i8 = (idx2 ^ 0xb) + ((idx2 & 0xb) << 1);
                    CustomizationStyler.counter = i8 % 128;
                    int i9 = i8 % 2;
                }
                // Installs the drawable after both optional settings, so it carries whichever of
                // color and radius were given.
                actionButton.setBackground(gradientDrawable);
                int idx2 = CustomizationStyler.index;
                int i6 = idx2 ^ 0x37;
                int i7 = (idx2 & 0x37 | i6) << 1;
                int i8 = -i6;
                int i9 = (i7 & i8) + (i7 | i8);
                CustomizationStyler.counter = i9 % 128;
                int i10 = i9 % 2;
            }
        }
        int cnt = CustomizationStyler.counter;
        // (cnt & 0x63) + (cnt | 0x63) is counter + 0x63, stored into index.
        int i2 = (cnt & 0x63) + (cnt | 0x63);
        CustomizationStyler.index = i2 % 128;
        if ((i2 % 2 != 0 ? 88 : 51) != 51) {
            try {
                int i3 = 88 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Styles a button with the label's general text size and color, tints its compound drawables
     * with that same color, and sets the label font when it loads.
     */
    public static void applyLabelTextStyle(ActionButton actionButton, UiCustomization uiCustomization, Activity activity) {
        int i = CustomizationStyler.counter + 105;
        int i1 = 1;
        // i is counter + 105, and subtracting 1, 0 and 1 gives counter + 103.
        int i2 = i - 1 - 0 - 1;
        CustomizationStyler.index = i2 % 128;
        if ((i2 % 2 != 0 ? 84 : 75) != 84) {
            // A null label customization skips all styling. uiCustomization itself must be
            // non-null.
            if ((uiCustomization.getLabelCustomization() != null ? 43 : 74) == 43) {
                int i3 = CustomizationStyler.index + 13 - 1;
                // Equals index + 11: i3 | -1 is -1, doubled to -2, and subtracting ~i3 (which is
                // -i3 - 1) adds i3 + 1.
                int i4 = ((i3 | 0xffffffff) << 1) - ~i3;
                CustomizationStyler.counter = i4 % 128;
                int i5 = i4 % 2;
                int i6 = 31;
                if ((i5 == 0 ? 92 : 31) == 92) {
                    uiCustomization.getLabelCustomization().getTextSize();
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                BaseCustomization labelCustomization = uiCustomization.getLabelCustomization();
                // 21 and 31 are only branch markers, so the size is applied exactly when it is
                // positive.
                if ((labelCustomization.getTextSize() <= 0 ? 21 : i6) != 21) {
                    actionButton.setTextSize(labelCustomization.getTextSize());
                    int cnt = CustomizationStyler.counter;
                    int i7 = (cnt & 0x7e) + (cnt | 0x7e);
                    int i8 = (i7 & ~0) + (i7 | 0xffffffff);
                    CustomizationStyler.index = i8 % 128;
                    int i9 = i8 % 2;
                }
                if ((labelCustomization.getTextColor() != null ? 1 : 0) == 1) {
                    int idx = CustomizationStyler.index;
                    int i7 = idx & 0x7d;
                    int i8 = -(-(idx ^ 0x7d | i7));
                    int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                    CustomizationStyler.counter = i9 % 128;
                    int i10 = i9 % 2;
                    actionButton.setTextColor(Color.parseColor(labelCustomization.getTextColor()));
                    // The icons drawn beside the text take the label color so they match it. Null
                    // slots in the array are skipped below.
                    Drawable[] compoundDrawablesRelative = actionButton.getCompoundDrawablesRelative();
                    int length = compoundDrawablesRelative.length;
                    int cnt = CustomizationStyler.counter;
                    int i11 = (cnt ^ 0x36) + ((cnt & 0x36) << 1) - 0 - 1;
                    CustomizationStyler.index = i11 % 128;
                    int i12 = i11 % 2;
                    int position = 0;
                    // Tint every compound drawable with the label text color
                    while ((position < length ? 1 : 0) == 1) {
                        int i14 = CustomizationStyler.counter + 37;
                        CustomizationStyler.index = i14 % 128;
                        int i15 = i14 % 2;
                        Drawable drawable = compoundDrawablesRelative[position];
                        if (drawable != null) {
                            // SRC_IN keeps the drawable's own alpha as the shape and fills it with
                            // the label color, so an opaque icon of any color turns fully into
                            // that color. The color string is parsed again for each drawable.
                            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(labelCustomization.getTextColor()),
                                    PorterDuff.Mode.SRC_IN));
                            int i16 = CustomizationStyler.index + 127 - 1;
                            int i17 = ~i16 + ((i16 & ~0) << 1);
                            CustomizationStyler.counter = i17 % 128;
                            int i18 = i17 % 2;
                        }
                        // Equals position + 1, since 2(position | 1) - (position ^ 1) is position
                        // + 1. For example, 0 gives 2·1 - 1 = 1, and 3 gives 2·3 - 2 = 4.
                        position = ((position | 1) << 1) - (position ^ 1);
                        int idx2 = CustomizationStyler.index;
                        int i16 = idx2 & 0x25;
                        int i17 = i16 + (idx2 ^ 0x25 | i16);
                        CustomizationStyler.counter = i17 % 128;
                        int i18 = i17 % 2;
                    }
                }
                if ((labelCustomization.getFontName() != null ? 1 : 0) == 1) {
                    int idx = CustomizationStyler.index;
                    int i7 = ((idx | 0x56) << 1) - (idx ^ 0x56);
                    int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
                    CustomizationStyler.counter = i8 % 128;
                    int i9 = i8 % 2;
                    // When loadTypeface returns null, the button's typeface and the counters
                    // handled in the block below are left unchanged.
                    Typeface typeface = loadTypeface(labelCustomization.getFontName(), activity);
                    if ((typeface != null ? 1 : 0) == 1) {
                        int idx2 = CustomizationStyler.index;
                        int i10 = (idx2 ^ 0x76) + ((idx2 & 0x76) << 1);
                        int i11 = (i10 & ~0) + (i10 | 0xffffffff);
                        CustomizationStyler.counter = i11 % 128;
                        int i12 = i11 % 2;
                        actionButton.setTypeface(typeface);
                        int idx3 = CustomizationStyler.index;
                        int i13 = idx3 & 0x37;
                        int i14 = (idx3 | 0x37) & ~i13;
                        int i15 = i13 << 1;
                        int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
                        CustomizationStyler.counter = i16 % 128;
                        int i17 = i16 % 2;
                    }
                }
            }
            int cnt = CustomizationStyler.counter;
            int i3 = cnt & 0x5b;
            int i4 = i3 - ~-(-(cnt ^ 0x5b | i3)) - 1;
            CustomizationStyler.index = i4 % 128;
            if ((i4 % 2 == 0 ? 0 : i1) == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        uiCustomization.getLabelCustomization();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Styles a selectable control with label text settings and a tint list built from the VERIFY
     * button color. Like applyCheckableStyle, it does not touch index or counter.
     */
    public static void applySelectableStyle(SelectableView selectableView, UiCustomization uiCustomization, Activity activity) {
        // Reads the label's general text size, color and font, each applied only when set. Color
        // and font follow the same rules as in applyCheckableStyle.
        if (uiCustomization.getLabelCustomization() != null) {
            BaseCustomization labelCustomization = uiCustomization.getLabelCustomization();
            if (labelCustomization.getTextSize() > 0) {
                selectableView.setTextSize(labelCustomization.getTextSize());
            }
            if (labelCustomization.getTextColor() != null) {
                selectableView.setTextColor(Color.parseColor(labelCustomization.getTextColor()));
            }
            if (labelCustomization.getFontName() != null) {
                Typeface typeface = loadTypeface(labelCustomization.getFontName(), activity);
                if (typeface != null) {
                    selectableView.setTypeface(typeface);
                }
            }
        }
        // Same unchecked and checked state rows as applyCheckableStyle.
        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        int[] colors = new int[2];
        ButtonType buttonType = ButtonType.VERIFY;
        colors[0] = uiCustomization.getButtonCustomization(buttonType) != null
                ? Color.parseColor(uiCustomization.getButtonCustomization(buttonType).getBackgroundColor())
                : activity.getResources().getColor(R.color.blue);
        // Both rows get the same color, so the tint does not change with selection: the VERIFY
        // background color, or the blue resource when that customization is absent. An unparseable
        // color string throws before any tint is set.
        colors[1] = uiCustomization.getButtonCustomization(buttonType) != null
                ? Color.parseColor(uiCustomization.getButtonCustomization(buttonType).getBackgroundColor())
                : activity.getResources().getColor(R.color.blue);
        // Only the tint list is applied here. Unlike applyCheckableStyle, the button drawable is
        // not tinted directly.
        selectableView.setButtonTintList(new ColorStateList(states, colors));
    }
}
