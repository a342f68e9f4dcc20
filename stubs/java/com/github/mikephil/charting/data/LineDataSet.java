// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// one line: its points, colour, width, circles and curve mode. Short names the app's code calls:
// I0 = setColor, q1 = setLineWidth, H1 = setDrawCircles, a0 = setDrawValues, J1 = setMode,
// h = setDrawHighlightIndicators (values stay selectable).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    /**
     * This flag and the next one are only stored, because the chart never draws value labels or
     * highlight lines, which MPAndroidChart draws while they are true.
     */
    private boolean drawValues = true;
    private boolean drawHighlightIndicators = true;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void I0(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void q1(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void H1(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void a0(boolean enabled) {
        drawValues = enabled;
    }

    public void h(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void J1(Mode mode) {
        setMode(mode);
    }

    @Override
    public boolean isCubic() {
        return mode == Mode.CUBIC_BEZIER;
    }
}
