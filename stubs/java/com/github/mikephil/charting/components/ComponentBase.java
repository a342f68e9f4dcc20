// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// what axes and the legend share. core8 = setEnabled, core9 = setTextColor.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;

    public void core8(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        core8(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void core9(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
