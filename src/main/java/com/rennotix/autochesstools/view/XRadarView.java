/*
 * Draws everything in onDraw from the fields the setters fill: first layerCount concentric
 * polygons from the outside in, then the axes and titles, then the value region and a dot per
 * axis. polygon builds both the rings (values null, full radius) and the region (clamped values),
 * so all shapes share the same axis angles. The data and colour setters invalidate; the other
 * setters take effect at the next redraw.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar (spider) chart of the round detail: one axis per title, layerCount rings, the region of
 * the percents (0..1 of the axis; NaN or less than 0 counts 0, more than 1 counts 1), filled with
 * a gradient of the region shader colours when that is on, and a dot on each value.
 */
public class XRadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence[] titles = new CharSequence[0];
    private double[] percents = new double[0];
    private int[] colors;
    private int pointColor = Color.RED;
    private int pointRadius = 4;
    private int layerCount = 5;
    private boolean enabledShade = true;
    private boolean enabledRadius = true;
    private boolean enabledAnimation;
    private boolean enabledRegionShader;
    private int[] regionShaderColors;
    private float[] regionShaderPositions;

    public XRadarView(Context context) {
        super(context);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(CharSequence[] titles) {
        this.titles = titles == null ? new CharSequence[0] : titles;
        invalidate();
    }

    public void setPercents(double[] percents) {
        this.percents = percents == null ? new double[0] : percents;
        invalidate();
    }

    /** Ring fill colours, innermost first; null for none. */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }

    public void setEnabledShade(boolean enabled) {
        enabledShade = enabled;
    }

    public void setEnabledRadius(boolean enabled) {
        enabledRadius = enabled;
    }

    public void setEnabledAnimation(boolean enabled) {
        enabledAnimation = enabled;
    }

    public void setEnabledRegionShader(boolean enabled) {
        enabledRegionShader = enabled;
    }

    public void setLayerCount(int layerCount) {
        // At least one ring, the outer edge, is always drawn: 0 or less counts as 1.
        this.layerCount = Math.max(1, layerCount);
    }

    public void setRegionShaderColors(int[] colors, float[] positions) {
        regionShaderColors = colors;
        regionShaderPositions = positions;
    }

    private static double clamp(double value) {
        // NaN and negatives give 0, and anything above 1 gives 1: 1.3 → 1, −0.2 → 0, while 0.45
        // stays.
        return Double.isNaN(value) || value < 0 ? 0 : Math.min(value, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.length;
        // Fewer than three axes cannot make a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves 28 dp around the chart for the titles: on a 300 × 400 px view at density 2 the
        // outer radius is 150 − 56 = 94 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 28 * density;
        // Axis i sits at −90° + i × step, so axis 0 points straight up and the others follow
        // clockwise; 5 titles put them 72° apart.
        double step = 2 * Math.PI / count;
        paint.setStrokeWidth(1);
        // Outermost ring first, so each smaller fill lands on top; colors[layer − 1] fills ring
        // layer, innermost first, and rings past colors.length get only the grey outline. With 5
        // rings and 3 colours, the two outer rings stay unfilled.
        for (int layer = layerCount; layer >= 1; layer--) {
            Path ring = polygon(cx, cy, radius * layer / layerCount, step, count, null);
            if (colors != null && colors.length >= layer) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colors[layer - 1]);
                canvas.drawPath(ring, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(ring, paint);
        }
        paint.setTextSize(11 * density);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            double angle = -Math.PI / 2 + step * i;
            float x = (float) (cx + Math.cos(angle) * radius);
            float y = (float) (cy + Math.sin(angle) * radius);
            if (enabledRadius) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(cx, cy, x, y, paint);
            }
            String title = String.valueOf(titles[i]);
            paint.setColor(Color.DKGRAY);
            // Titles sit 14 dp beyond the outer ring, centred on the axis by half their measured
            // width and moved 4 dp down toward the baseline.
            float tx = (float) (cx + Math.cos(angle) * (radius + 14 * density)) - paint.measureText(title) / 2;
            float ty = (float) (cy + Math.sin(angle) * (radius + 14 * density)) + 4 * density;
            canvas.drawText(title, tx, ty, paint);
        }
        Path region = polygon(cx, cy, radius, step, count, percents);
        paint.setStyle(Paint.Style.FILL);
        // The gradient runs top to bottom across the whole outer circle and needs at least two
        // colours; null positions spread them evenly. Otherwise the region takes pointColor.
        if (enabledRegionShader && regionShaderColors != null && regionShaderColors.length >= 2) {
            paint.setShader(new LinearGradient(cx, cy - radius, cx, cy + radius, regionShaderColors, regionShaderPositions, Shader.TileMode.CLAMP));
            // setAlpha after the shader or colour overrides their alpha: with shade on, the region
            // is more transparent (160 or 100 of 255) than with it off (200 or 160).
            paint.setAlpha(enabledShade ? 160 : 200);
        } else {
            paint.setColor(pointColor);
            paint.setAlpha(enabledShade ? 100 : 160);
        }
        canvas.drawPath(region, paint);
        paint.setShader(null);
        // Shader and alpha are reset so the dots are opaque pointColor and the next onDraw starts
        // from a plain paint.
        paint.setAlpha(255);
        paint.setColor(pointColor);
        for (int i = 0; i < count; i++) {
            // A missing percent counts 0 and puts its dot at the centre; percents beyond the
            // number of titles are ignored.
            double value = i < percents.length ? clamp(percents[i]) : 0;
            double angle = -Math.PI / 2 + step * i;
            canvas.drawCircle((float) (cx + Math.cos(angle) * radius * value), (float) (cy + Math.sin(angle) * radius * value), pointRadius, paint);
        }
    }

    private Path polygon(float cx, float cy, float radius, double step, int count, double[] values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // A null array draws a full ring; otherwise each vertex is pulled in by its clamped
            // value.
            double value = values == null ? 1 : (i < values.length ? clamp(values[i]) : 0);
            double angle = -Math.PI / 2 + step * i;
            float x = (float) (cx + Math.cos(angle) * radius * value);
            float y = (float) (cy + Math.sin(angle) * radius * value);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
