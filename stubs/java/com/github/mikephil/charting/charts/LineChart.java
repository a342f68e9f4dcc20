// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// the line chart view (drawing and tap selection in BarLineChartBase).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends BarLineChartBase {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
