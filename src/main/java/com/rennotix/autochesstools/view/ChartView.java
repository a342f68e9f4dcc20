/*
 * Draws a line chart on a grid. addSeries stores value arrays and, when a new peak is reached,
 * rebuilds six evenly spaced y ticks from it; setXLabels supplies the x values. onDraw runs
 * drawAxes first, which draws the grid and labels and computes xStep and yStep, then drawSeries,
 * which reads those steps to place each point. Both xLabels and yTicks must be set before the
 * first draw, because drawAxes reads their lengths. The constructor posts a one-second animator
 * that stores its progress and redraws on every frame.
 */
package com.rennotix.autochesstools.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

    public int leftMargin;
    public int topMargin;
    public int bottomMargin;
    public int xStep;
    /**
     * Six ticks make five intervals; drawSeries indexes yTicks with this count, so it must match
     * the array built in addSeries.
     */
    public final int yTickCount = 6;
    public int yStep;

    public List<Series> series;
    public float[] xLabels;
    public float[] yTicks;
    public float maxValue;
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint linePaint;
    public float animationProgress;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
        // post queues the animation start on the view's message queue instead of running it inside
        // the constructor.
        post(this::startAnimation);
    }

    public final void initialize() {
        series = new ArrayList<>();
        // Margins are in pixels: 40 dp on the left and bottom reserve room for labels, 30 dp on
        // top.
        leftMargin = bottomMargin = dpToPx(40);
        topMargin = dpToPx(30);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        gridPaint.setColor(Color.LTGRAY);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(labelTextSizePx());
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // A corner radius of 200 rounds the joins between segments, so plotted lines curve through
        // the points.
        linePaint.setPathEffect(new CornerPathEffect(200f));
    }

    public final int labelTextSizePx() {
        // 12 sp, so label size follows the user's font-scale setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
    }

    public final int dpToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setXLabels(String zeroLabel, String variable, float... labels) {
        // The array is kept by reference; its values are printed as x labels, and xLabels[1] also
        // serves as the x unit in drawSeries.
        this.xLabels = labels;
    }

    public void addSeries(int color, boolean fillPath, float... sourceSeries) {
        series.add(new Series(color, fillPath, sourceSeries));
        // max starts at 0, so an empty or all-negative series counts as a peak of 0.
        float max = 0;
        for (float value : sourceSeries) {
            max = Math.max(max, value);
        }
        // A series whose peak is below maxValue keeps the existing ticks and skips invalidate.
        // Otherwise ticks step by maxValue/5: a peak of 250 gives 0, 50, 100, 150, 200, 250, and a
        // first peak of 0 leaves every tick at 0.
        if (max < maxValue) {
            return;
        }
        maxValue = max;
        float divider = maxValue / (yTickCount - 1);
        yTicks = new float[yTickCount];
        for (int i = 0; i < yTickCount; i++) {
            yTicks[i] = divider * i;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawAxes(canvas);
        drawSeries(canvas);
    }

    public final void drawAxes(Canvas canvas) {
        Point start = new Point();
        Point end = new Point();

        // Integer division of the plot height into five bands: height 600 px with 120 px bottom
        // and 90 px top margins gives (600-120-90)/5 = 78.
        yStep = (getHeight() - getPaddingTop() - getPaddingBottom() - bottomMargin - topMargin) / (yTicks.length - 1);
        for (int i = 0; i < yTicks.length; i++) {
            start.x = getPaddingLeft() + leftMargin;
            // Tick i is drawn i bands above the baseline, so ticks rise from the bottom margin.
            start.y = getHeight() - getPaddingBottom() - bottomMargin - yStep * i;
            end.x = getRight() - getPaddingRight();
            end.y = start.y;
            canvas.drawLine(start.x, start.y, end.x, end.y, gridPaint);
            // The 0 tick gets no label; the x labels occupy the row below it.
            if (i != 0) {
                String label = String.valueOf((int) yTicks[i]);
                Paint.FontMetricsInt metricsInt = labelPaint.getFontMetricsInt();
                // Approximate offset that centers the text on the line: with bottom 4 and top -14,
                // (4 + 18/2)/2 = 6 in integer math.
                float textHeight = (metricsInt.bottom + (metricsInt.bottom - metricsInt.top) / 2) / 2;
                canvas.drawText(label, getPaddingLeft() + leftMargin / 2 - labelPaint.measureText(label) / 2, start.y + textHeight, labelPaint);
            }
        }
        // Needs at least two x labels; a single label makes this integer division by zero throw.
        xStep = (getWidth() - getPaddingLeft() - getPaddingRight() - leftMargin) / (xLabels.length - 1);
        for (int i = 0; i < xLabels.length; i++) {
            start.x = getPaddingTop() + leftMargin + xStep * i;
            start.y = getPaddingTop() + topMargin;
            end.x = start.x;
            end.y = getHeight() - bottomMargin - getPaddingBottom();
            canvas.drawLine(start.x, start.y, end.x, end.y, gridPaint);
            String label = String.valueOf((int) xLabels[i]);
            Paint.FontMetricsInt metricsInt = labelPaint.getFontMetricsInt();
            float textHeight = (metricsInt.bottom + (metricsInt.bottom - metricsInt.top) / 2) / 2;
            // Each x label is centered under its grid line and placed halfway down the bottom
            // margin.
            canvas.drawText(label, start.x - labelPaint.measureText(label) / 2, getHeight() - getPaddingBottom() - bottomMargin / 2 + textHeight, labelPaint);
        }
    }

    public final void drawSeries(Canvas canvas) {
        // Five bands of yStep, so the top grid line matches the highest tick.
        int chartHeight = yStep * (yTickCount - 1);
        for (Series s : series) {
            Path linePath = new Path();
            // A value v sits v/tickMax*chartHeight above the baseline: with tickMax 250 and
            // chartHeight 390, v = 100 lands 156 px up.
            float tickMax = yTicks[yTickCount - 1];
            // A filled series starts at the view's bottom-left corner, so it closes down to the
            // bottom edge. A stroked series starts at its first point.
            if (s.fillPath || s.sourceSeries.length == 0) {
                linePath.moveTo(
                        0,
                        getHeight()
                );
            } else {
                linePath.moveTo(
                        getPaddingLeft() + leftMargin - 1,
                        getHeight() - getPaddingBottom() - bottomMargin - s.sourceSeries[0] / tickMax * chartHeight
                );
            }
            for (int i = 0; i < s.sourceSeries.length; i++) {
                // Index i is placed at xStep*i/xLabels[1]: with labels 0,1,2,… point i falls on
                // grid line i; with 0,5,10 point 5 reaches the second line.
                linePath.lineTo(
                        getPaddingLeft() + leftMargin + xStep * i / xLabels[1] - 1,
                        getHeight() - getPaddingBottom() - bottomMargin - s.sourceSeries[i] / tickMax * chartHeight
                );
            }
            // A filled series closes along the bottom-right corner; a stroked one stays open with
            // a 4 px line.
            if (s.fillPath) {
                linePaint.setStyle(Paint.Style.FILL);
                linePath.lineTo(getRight() - getPaddingRight(), getHeight());
                linePath.close();
            } else {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(4f);
            }
            // linePaint is shared by every series, so style, width and color are reset on each
            // pass.
            linePaint.setColor(s.color);
            canvas.drawPath(linePath, linePaint);
        }
    }

    public void startAnimation() {
        // The progress value runs from 0 to 1 over 1000 ms, and each update triggers a redraw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        valueAnimator.addUpdateListener(this::updateProgress);
        valueAnimator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        animationProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Holds one plotted series; the value array is stored by reference, not copied.
     */
    public static class Series {
        public int color;
        public boolean fillPath;
        public float[] sourceSeries;

        public Series(int color, boolean fillPath, float[] sourceSeries) {
            this.color = color;
            this.fillPath = fillPath;
            this.sourceSeries = sourceSeries;
        }
    }
}
