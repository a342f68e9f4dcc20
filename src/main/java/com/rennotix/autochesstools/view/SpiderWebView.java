/*
 * Draws a radar chart: concentric polygons and spokes sized from the view, then, for each data
 * set, labels outside the outer ring and a filled shape. On each axis, the shape's vertex sits at
 * that axis's value times the radius. Colours, alpha and text size come from layout attributes,
 * which are read before the paints are built from them. onSizeChanged sets the centre and radius
 * that every draw method uses, and setDataList supplies the sets and requests a redraw.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.rennotix.autochesstools.R;

import java.util.ArrayList;
import java.util.List;

public class SpiderWebView extends View {
    public int centerX, centerY;//轴中心坐标值
    public int axisCount = 6;//多边形的边数
    public float radius;//半径
    /**
     * This is the angle between neighbouring axes in radians, computed once from the initial
     * axisCount of 6, which makes it 60 degrees. Changing axisCount afterwards does not update it.
     */
    public float angle = (float) (Math.PI * 2 / axisCount);//每个三角形的顶角
    public Paint axisPaint;//画网的Paint
    public Paint pointPaint;//填充点的画笔
    public Paint labelPaint;//文字的画笔
    public List<DataSet> dataList;
    public int axisColor;
    public int pointAlpha;
    public int textSize;
    public int pointColor;
    public int labelColor;

    public SpiderWebView(Context context) {
        this(context, null);
        initPaints(context);
    }

    public SpiderWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints(context);
    }

    public SpiderWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index: 0 is the axis colour, 1 the point alpha, 2 the point
        // colour, 3 the text size and 4 the label colour, each with the default shown. They must
        // be stored before initPaints builds the paints. The shorter constructors call initPaints
        // again after chaining here, which rebuilds the paints with the same values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.spiderNetView, defStyleAttr, 0);
        axisColor = array.getColor(0, context.getResources().getColor(R.color.hh_update_version_text));
        pointAlpha = array.getInteger(1, 130);
        textSize = array.getInteger(3, 20);
        pointColor = array.getColor(2, context.getResources().getColor(android.R.color.transparent));
        labelColor = array.getColor(4, context.getResources().getColor(R.color.hh_guide_point));
        array.recycle();
        initTestData();
        initPaints(context);
    }


    /**
     * 初始化用来测试的数据
     */
    public final void initTestData() {
        for (int i = 0; i < 2; i++) {
            DataSet dataSet = new DataSet();
            List<String> labels = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                labels.add("测试" + i + "," + j);
                values.add(0.07*i*j);
            }
            dataSet.setLabels(labels);
            dataSet.setValues(values);
        }
    }

    /**
     * 画蜘蛛网的各层多边形以及从中心点到各顶点的连线
     */
    public final void drawWeb(Canvas canvas) {
        Path webPath = new Path();//画蜘蛛网的Path
        // The radius is split into axisCount-1 steps, so ring i has radius i*webR. Ring 0
        // collapses to the centre and ring axisCount-1 reaches the full radius. For example,
        // radius 105 with 6 axes gives rings every 21.
        float webR = radius / (axisCount - 1); //蜘蛛网半径

        for (int i = 0; i < axisCount; i++) {//多边形
            float currentR = webR * i;//当前半径
            webPath.reset();
            for (int j = 0; j < axisCount; j++) {//多边形的边数
                if (j == 0) {//第一个顶点
                    // Vertex 0 lies on the positive x axis, where cos is 1 and sin is 0. Later
                    // vertices step on by angle, and because screen y grows downward, increasing
                    // angles turn clockwise.
                    webPath.moveTo(centerX + currentR, centerY);
                } else {
                    float x = (float) (centerX + currentR * Math.cos(angle * j));
                    float y = (float) (centerY + currentR * Math.sin(angle * j));

                    webPath.lineTo(x, y);
                }
            }
            webPath.close();//闭合路径
            canvas.drawPath(webPath, axisPaint);
        }

        //画发射线
        for (int i = 1; i < axisCount + 1; i++) {//6条发射线
            webPath.reset();
            webPath.moveTo(centerX, centerY);//从中心点出发
            webPath.lineTo((float) (centerX + radius * Math.cos(angle * i)),
                    (float) (centerY + radius * Math.sin(angle * i)));//顶点坐标
            canvas.drawPath(webPath, axisPaint);
        }

    }

    /**
     * 画每一个标注文本
     */
    public final void drawLabels(List<String> labels, Canvas canvas) {
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Each label's anchor sits half a line height beyond the outer ring along its axis. labels
        // must hold at least axisCount entries.
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        for (int i = 0; i < axisCount; i++) {//绘制6个文本
            float x = (float) (centerX + (radius + fontHeight / 2) * Math.cos(angle * i));
            float y = (float) (centerY + (radius + fontHeight / 2) * Math.sin(angle * i));
            float dis = labelPaint.measureText(labels.get(i));//字体长度

            // Placement depends on the axis angle. Below the centre (above 0 and below pi) the
            // text is centred and moved down one line. From pi up to 1.5 pi the text ends at the
            // anchor. Otherwise, including axis 0 and the upper right, it starts at the anchor.
            // With 6 axes, axes 1 and 2 fall below, and axes 0 and 5 start at the anchor.
            if (angle * i > 0 && angle * i < Math.PI) {//第一象限和第二象限（圆心在中点），也就是下半圆
                canvas.drawText(labels.get(i), x - dis / 2, y + fontHeight, labelPaint);
            } else if (angle * i >= Math.PI && angle * i < Math.PI + Math.PI / 2) {//第三象限
                canvas.drawText(labels.get(i), x - dis, y, labelPaint);
            } else {//右边
                canvas.drawText(labels.get(i), x, y, labelPaint);
            }
        }
    }

    /**
     * 按各轴的数据比例绘制数据区域和顶点
     */
    public final void drawData(List<Double> dataPercent, Canvas canvas) {
        Path valuePath = new Path();
        for (int i = 0; i < axisCount; i++) {
            // Each value scales the radius along its axis, so 1.0 reaches the outer ring and 0.5
            // lands halfway. values must hold at least axisCount entries.
            float x = (float) (centerX + radius * Math.cos(angle * i) * dataPercent.get(i));
            float y = (float) (centerY + radius * Math.sin(angle * i) * dataPercent.get(i));
            if (i == 0) {//起始点
                // On axis 0, sin is 0, so y there already equals centerY.
                valuePath.moveTo(x, centerY);
            } else {
                valuePath.lineTo(x, y);
            }
            // The vertex dots use pointPaint before its alpha is changed below. That alpha stays
            // on the paint, so it also applies to later draws and later sets.
            canvas.drawCircle(x, y, 5, pointPaint);//绘制顶点
        }
        valuePath.close();

        pointPaint.setAlpha(pointAlpha);
        canvas.drawPath(valuePath, pointPaint);
    }


    public final void initPaints(Context context) {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(labelColor);
        labelPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeb(canvas);
        if (dataList != null) {
            // Sets are drawn in list order, so later shapes cover earlier ones. Labels are drawn
            // again for each set at the same positions.
            for (DataSet dataSet : dataList) {
                drawLabels(dataSet.getLabels(), canvas);
                drawData(dataSet.getValues(), canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_sizeModel = MeasureSpec.getMode(widthMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int height_sizeModel = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);
        // A side measured as AT_MOST (wrap content) defaults to 200 px. When neither side is
        // AT_MOST, the size set by super.onMeasure stands.
        if (width_sizeModel == MeasureSpec.AT_MOST && height_sizeModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, 200);
        } else if (width_sizeModel == MeasureSpec.AT_MOST) {

            setMeasuredDimension(200, height_size);
        } else if (height_sizeModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width_size, 200);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        //半径为宽高最小值的一半再乘以0.7
        radius = Math.min(w, h) / 2 * 0.7f;
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldW, oldH);
    }

    public static class DataSet {
        public List<String> labels;
        public List<Double> values;

        public List<String> getLabels() {
            return labels;
        }

        public List<Double> getValues() {
            return values;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public void setValues(List<Double> values) {
            this.values = values;
        }
    }

    /**
     * 设置数据
     */
    public void setDataList(List<DataSet> data) {
        // Requests a redraw so the new data shows.
        this.dataList = data;
        // The list is kept as given, not copied into a new list, and onDraw reads it on each
        // redraw.
        postInvalidate();
    }
}
