// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// a y axis (left or right). a0 = setDrawZeroLine, l0 = setZeroLineWidth, k0 = setZeroLineColor.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    /** Which side of the chart an axis (and the values drawn against it) belongs to. */
    public enum AxisDependency { LEFT, RIGHT }

    public boolean drawZeroLine;
    public float zeroLineWidth = 1f;
    public int zeroLineColor = Color.GRAY;

    public void a0(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void l0(float width) {
        zeroLineWidth = width;
    }

    public void k0(int color) {
        zeroLineColor = color;
    }
}
