/*
 * Draws a radar chart centred in the view. It paints four nested filled polygons, then spokes from
 * the centre to the outer ring, then a closed outline through the data values, and prints each
 * value just beyond the outer ring. initSizes derives the vertex count and angle step from data,
 * and buildRings caches every ring's vertices in ringPoints; the draw methods read these shared
 * fields, so initSizes must run before buildRings, and both must run before drawing whenever data
 * changes. Vertex i sits at angle angleStep*i - π/2, so vertex 0 points straight up and the rest
 * follow clockwise on screen.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import utils.KLogger;

import java.util.ArrayList;

public class AibilitysView extends View {
    /**
     * Set in onMeasure and used by onDraw to move the origin to the centre.
     */
    public int width, height;////控件的宽高
    /**
     * One list per ring, outermost first: index 0 is at the full radius. Each list holds count
     * vertices relative to the view centre.
     */
    public ArrayList<ArrayList<PointF>> ringPoints;////环形的所有点
    public float radius;////环形半径
    /**
     * A float, so that (ringCount - j) / ringCount in buildRings is float division.
     */
    public float ringCount;///环的个数
    /**
     * Radians between adjacent vertices, 2π/count; with 6 vertices this is π/3.
     */
    public float angleStep;////角度
    /**
     * Each element's string form is parsed as a float percentage of radius in drawData and is also
     * printed as its label. The array's length sets count.
     */
    public Object[] data;//当前的数据
    public int count;///图形边数
    public Paint linePaint;
    public Paint textPaint;
    /**
     * 初始化环
     */
    public final void initSizes() {
        // With no data there are still six vertices, so the rings and grid can draw before setData
        // is called.
        if (null == data) {
            count = 6;
        } else {
            count = data.length;
        }
        // The radius is a fixed 80dp, whatever the view size.
        radius = dpToPxFloat(getContext(), 80);
        ringCount = 4;
        angleStep = (float) (Math.PI * 2 / count);
    }

    /**
     * 画当前值对于的定点
     */
    public final void drawData(Canvas canvas) {
        if (null == data) {
            return;
        }
        int realCount = count;
        canvas.save();
        ArrayList<PointF> points = new ArrayList<>();
        for (int i = 0; i < realCount; i++) {
            // The value is a percentage of the radius: with radius 80px, a value of 50 gives 40px
            // and a value of 100 reaches the outer ring. A non-numeric element throws
            // NumberFormatException.
            double computeRadius = radius * (Float.parseFloat(data[i] + "") / 100f);
            float x = (float) (computeRadius * Math.cos(angleStep * i - Math.PI / 2));
            float y = (float) (computeRadius * Math.sin(angleStep * i - Math.PI / 2));
            points.add(new PointF(x, y));
        }
        //画线
        linePaint.setStrokeWidth(dpToPxInt(getContext(), 2));
        linePaint.setColor(Color.parseColor("#E96153"));
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < realCount; i++) {
            float x = points.get(i).x;
            float y = points.get(i).y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, linePaint);
        canvas.restore();
    }

    /**
     * 画文字
     */
    public final void drawLabels(Canvas canvas) {
        int realCount = count;
        canvas.save();
        ArrayList<PointF> points = new ArrayList<>();
        for (int i = 0; i < realCount; i++) {
            // Labels sit on a circle 15dp outside the outer ring.
            double computeRadius = radius + dpToPxFloat(getContext(), 15);
            float x = (float) (computeRadius * Math.cos(angleStep * i - Math.PI / 2));
            float y = (float) (computeRadius * Math.sin(angleStep * i - Math.PI / 2));
            points.add(new PointF(x, y));
        }
        //画文字
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < realCount; i++) {
            float x = points.get(i).x;
            // Subtracting half of (ascent + descent) centres the text vertically on the point. For
            // example, ascent -30 and descent 8 move the baseline down by 11.
            float y = points.get(i).y - (fm.ascent + fm.descent) / 2;
            // With null or empty data, this logs and returns on the first pass, so no labels are
            // drawn.
            if (null == data || data.length == 0) {
                KLogger.log("雷达图数据异常...");
                return;
            }
            // The label is the raw value itself, centred horizontally because textPaint uses
            // Align.CENTER.
            canvas.drawText(data[i] + "", x, y, textPaint);
        }
        canvas.restore();
    }

    /**
     * 画网格
     */
    public final void drawGrid(Canvas canvas) {
        int realCount = count;
        canvas.save();
        linePaint.setColor(Color.parseColor("#99DCC2"));
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // Only the outer ring (index 0) is outlined here, and the spokes below end at its
        // vertices.
        for (int i = 0; i < realCount; i++) {
            float x = ringPoints.get(0).get(i).x;
            float y = ringPoints.get(0).get(i).y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, linePaint);
        //画直线
        for (int i = 0; i < realCount; i++) {
            //画直线
            canvas.drawLine(0, 0, ringPoints.get(0).get(i).x, ringPoints.get(0).get(i).y, linePaint);

        }
        canvas.restore();
    }

    /**
     * 画环
     */
    public final void drawRings(Canvas canvas) {
        int realCount = count;
        canvas.save();
        // FILL_AND_STROKE makes each ring a filled polygon rather than an outline.
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path = new Path();
        // Rings go from outermost (j = 0) to innermost, so each smaller polygon is painted over
        // the larger one and leaves concentric bands that darken inward. Rings past index 3 would
        // reuse the last colour.
        for (int j = 0; j < ringCount; j++) {
            if (j == 0) {
                linePaint.setColor(Color.parseColor("#D4F0F3"));
            } else if (j == 1) {
                linePaint.setColor(Color.parseColor("#99DCE2"));
            } else if (j == 2) {
                linePaint.setColor(Color.parseColor("#56C1C7"));
            } else if (j == 3) {
                linePaint.setColor(Color.parseColor("#278891"));
            }
            for (int i = 0; i < realCount; i++) {
                float x = ringPoints.get(j).get(i).x;
                float y = ringPoints.get(j).get(i).y;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, linePaint);
            // Resetting keeps the next ring from redrawing the previous ring's subpath.
            path.reset();
        }
        canvas.restore();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dpToPxInt(getContext(), 1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes a label's x coordinate its horizontal centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(spToPxFloat(getContext(), 14));
    }

    /**
     * 每一个环的每一个点
     */
    public final void buildRings() {
        // The list is cleared instead of appended to, so repeated rebuilds from onSizeChanged and
        // setData keep exactly ringCount rings.
        if (null == ringPoints) {
            ringPoints = new ArrayList<>();
        } else {
            ringPoints.clear();
        }
        for (int j = 0; j < ringCount; j++) {
            ArrayList<PointF> points = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Ring j is scaled by (ringCount - j) / ringCount. With radius 80px and 4 rings:
                // j=0 gives 80, j=1 gives 60, j=2 gives 40, and j=3 gives 20.
                double computeRadius = radius * ((ringCount - j) / ringCount);
                float x = (float) (computeRadius * Math.cos(angleStep * i - Math.PI / 2));
                float y = (float) (computeRadius * Math.sin(angleStep * i - Math.PI / 2));
                points.add(new PointF(x, y));
            }
            ringPoints.add(points);
        }
    }

    public AibilitysView(Context context) {
        this(context, null);
    }

    public AibilitysView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AibilitysView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // data is still null here, so the rings are built with six vertices. buildRings needs
        // count, radius and angleStep from initSizes first.
        initSizes();
        buildRings();
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All cached points are relative to (0,0), so the origin is moved to the view centre.
        // Later layers draw over earlier ones: rings, then grid, then data outline, then labels.
        canvas.translate(width / 2, height / 2);
        drawRings(canvas);
        drawGrid(canvas);
        drawData(canvas);
        drawLabels(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // count is recomputed from data here, in the constructor and in setData.
        initSizes();
        buildRings();
    }

    /**
     * 设置当前值
     */
    public void setData(Object[] data) {
        // A null argument is ignored, and the previous data stays in place.
        if (null == data) {
            return;
        }
        this.data = data;
        initSizes();
        buildRings();
        invalidate();
    }

    /**
     * These convert sp or dp to pixels with TypedValue; the int versions truncate.
     */
    public static int spToPxInt(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static float spToPxFloat(Context context, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxInt(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static float dpToPxFloat(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
