// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// a chart with an x axis and left/right y axes that draws its lines, grid and axis labels, and
// on a tap selects the point nearest the tap's x (reported to the value-selected listener with
// its drawn position). No zoom, drag or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class BarLineChartBase extends View {

    protected LineData data;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    /**
     * This stub never draws the legend, even when it is enabled, where MPAndroidChart draws it by
     * default.
     */
    protected final Legend legend = new Legend();
    protected OnChartValueSelectedListener selectedListener;
    protected int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected int borderColor = Color.BLACK;
    protected boolean drawGridBackground;
    protected boolean drawBorders;
    /**
     * This flag and doubleTapToZoomEnabled are only stored, since this stub has no drag or zoom.
     */
    protected boolean dragEnabled = true;
    protected boolean touchEnabled = true;
    protected boolean doubleTapToZoomEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** The chart's description text; the app's charts pass null (none). */
    public void setDescription(Object description) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The y axis of that side. */
    public YAxis core7(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Recomputes the axis ranges and redraws. */
    public void core17() {
        computeRange();
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    private void computeRange() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    dxMin = Math.min(dxMin, e.getX());
                    dxMax = Math.max(dxMax, e.getX());
                    dyMin = Math.min(dyMin, e.getY());
                    dyMax = Math.max(dyMax, e.getY());
                }
            }
        }
        if (dxMin > dxMax) {
            dxMin = 0;
            dxMax = 1;
            dyMin = 0;
            dyMax = 1;
        }
        xMin = xAxis.minimum != null ? xAxis.minimum : dxMin;
        xMax = xAxis.maximum != null ? xAxis.maximum : dxMax;
        yMin = axisLeft.minimum != null ? axisLeft.minimum : dyMin;
        yMax = axisLeft.maximum != null ? axisLeft.maximum : dyMax;
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        xAxis.core36 = xMax - xMin;
        axisLeft.core36 = yMax - yMin;
        // The right axis copies the left axis's range and ignores its own minimum and maximum,
        // where MPAndroidChart computes each y axis from its own data sets and settings.
        axisRight.core36 = yMax - yMin;
        float density = getResources().getDisplayMetrics().density;
        // These are fixed margins in dp, where MPAndroidChart sizes the offsets from the axis
        // label widths and the legend.
        left = getPaddingLeft() + 28 * density;
        right = getWidth() - getPaddingRight() - 8 * density;
        top = getPaddingTop() + 8 * density;
        bottom = getHeight() - getPaddingBottom() - 18 * density;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeRange();
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setTextSize(10 * density);
        float yStep = Math.max(axisLeft.granularity, (float) Math.ceil((yMax - yMin) / 5f));
        for (float v = yMin; v <= yMax + 0.001f; v += yStep) {
            if (axisLeft.drawGridLines) {
                paint.setColor(axisLeft.gridColor);
                canvas.drawLine(left, py(v), right, py(v), paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                // Labels are cut to whole numbers here, and only the left axis gets any, where
                // MPAndroidChart formats them with its value formatter and also labels the right
                // axis, which is enabled by default.
                canvas.drawText(String.valueOf((int) v), getPaddingLeft(), py(v) + 4 * density, paint);
            }
        }
        float xStep = Math.max(xAxis.granularity, (float) Math.ceil((xMax - xMin) / 10f));
        for (float v = xMin; v <= xMax + 0.001f; v += xStep) {
            if (xAxis.drawGridLines) {
                paint.setColor(xAxis.gridColor);
                canvas.drawLine(px(v), top, px(v), bottom, paint);
            }
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                // Labels always sit at the bottom, whatever xAxis.position says, where
                // MPAndroidChart's default TOP puts them above the chart.
                canvas.drawText(String.valueOf((int) v), px(v) - 3 * density, getHeight() - getPaddingBottom() - 4 * density, paint);
            }
        }
        if (xAxis.drawAxisLine) {
            paint.setColor(xAxis.axisLineColor);
            paint.setStrokeWidth(xAxis.axisLineWidth * density);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (axisLeft.drawZeroLine && yMin <= 0 && yMax >= 0) {
            paint.setColor(axisLeft.zeroLineColor);
            paint.setStrokeWidth(axisLeft.zeroLineWidth * density);
            canvas.drawLine(left, py(0), right, py(0), paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // With no data this stub still draws the grid and axes, where MPAndroidChart draws only
        // its no-data text.
        if (data == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            path.moveTo(px(entries.get(0).getX()), py(entries.get(0).getY()));
            for (int i = 1; i < entries.size(); i++) {
                float x0 = px(entries.get(i - 1).getX()), y0 = py(entries.get(i - 1).getY());
                float x1 = px(entries.get(i).getX()), y1 = py(entries.get(i).getY());
                if (set.isCubic()) {
                    float mid = (x0 + x1) / 2;
                    path.cubicTo(mid, y0, mid, y1, x1, y1);
                } else {
                    path.lineTo(x1, y1);
                }
            }
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (Entry e : entries) {
                    canvas.drawCircle(px(e.getX()), py(e.getY()), 2.5f * density, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
            }
        }
    }

    /** The point of any line whose x is nearest to the tap's x; null when the chart has none. */
    public Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        computeRange();
        if (data == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getEntries()) {
                float d = Math.abs(px(e.getX()) - touchX) * 4 + Math.abs(py(e.getY()) - touchY);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), px(e.getX()), py(e.getY()), s);
                }
            }
        }
        return best;
    }

    private Entry entryOf(Highlight h) {
        for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Every tap selects a value here, where MPAndroidChart deselects and calls
        // onNothingSelected when the tapped value is the one already highlighted, and it also
        // draws a highlight indicator for the selection.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (selectedListener != null) {
                if (h == null) {
                    selectedListener.onNothingSelected();
                } else {
                    selectedListener.onValueSelected(entryOf(h), h);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
