// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// the x axis; N = setPosition.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * The chart ignores this and always draws the labels at the bottom.
     */
    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void N(XAxisPosition position) {
        setPosition(position);
    }
}
