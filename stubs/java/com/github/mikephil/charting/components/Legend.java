// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// the legend; the app's charts switch it off (core8(false)); b = setDrawInside.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private boolean drawInside;

    /**
     * This is only stored, because this stub never draws a legend.
     */
    public void b(boolean drawInside) {
        this.drawInside = drawInside;
    }
}
