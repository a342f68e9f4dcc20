/*
 * Draws a circular progress arc: a background arc over the full sweepAngle and, on top of it, a
 * foreground arc that animates from zero to progress/maxNum of that sweep. Colours, start and
 * sweep angles and stroke width come from the view's styled attributes. onMeasure makes the view
 * square and insets arcBounds by half the stroke. startProgress stores the target and runs
 * ProgressAnimation, which recomputes currentSweep and requests a redraw on each frame.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

public class ArcProgressView extends View {
    public Paint progressPaint;
    public Paint backgroundPaint;
    public RectF arcBounds;
    public float strokeWidth;//进度条宽度
    public float startAngle;//起始角度
    public float sweepAngle;//扫过的角度
    public float progress;//当前进度
    public float maxNum;//最大值
    public int size;//自定义的尺寸（宽度和高度是相同的）
    public float currentSweep;
    public ProgressAnimation animation;

    /**
     * Used only as a per-frame clock: interpolatedTime runs from 0 to 1 over the set duration.
     */
    public class ProgressAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // For example, sweepAngle 360, progress 25, maxNum 100 and interpolatedTime 0.5 give
            // 45 degrees, ending at 90. maxNum is read on every frame.
            currentSweep = interpolatedTime * sweepAngle * progress / maxNum;
            postInvalidate();
        }
    }


    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /***
     * 方法说明：初始化自定义的属性
     ***/
    public final void initAttributes(Context context,
                                AttributeSet attrs) {
        // Styleable indices map to fields as follows: 0 is the stroke width, 1 the background
        // colour, 2 the progress colour, 3 the start angle and 4 the sweep angle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressView);
        int color = a
                .getColor(2, getResources().getColor(R.color.mine_levelbg_color));
        int backgroundColor = a
                .getColor(1, getResources().getColor(R.color.mine_levelbg_color_normal));
        // By default the arc starts at angle 0, which Canvas puts at three o'clock, and sweeps a
        // full circle.
        startAngle = a.getFloat(3, 0f);
        sweepAngle = a.getFloat(4, 360f);
        strokeWidth = a.getDimension(0, DisplayUtils.dpToPx(context, 3));
        a.recycle();
        progress = 0;
        maxNum = 100f;
        // 宽度和高度初始设置80dp
        size = DisplayUtils.dpToPx(context, 80);
        arcBounds = new RectF();

        // 进度条画笔的初始化
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(color);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        // A round cap gives both ends of the arc rounded tips, on both paints.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 底层背景圆画笔
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        animation = new ProgressAnimation();
    }

    /**
     * EXACTLY returns the spec size, AT_MOST returns the smaller of the default and the spec, and
     * UNSPECIFIED keeps the default. For example, a default of 240 with AT_MOST 200 gives 200.
     */
    public final int measureSize(int defaultSize, int measureSpec) {
        int mSize = defaultSize;
        // 获取测量模式
        int mode = MeasureSpec.getMode(measureSpec);
        // 获取测量大小
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            // 确切测量模式（对应具体的 dp 或者 match_parent）
            // 设置为 measureSpec 中的 size 值
            case MeasureSpec.EXACTLY:
                mSize = size;
                break;
            // 最大测量模式（对应 wrap_content）
            // 设置为自定义的 defaultSize 和 measureSpec 中 size 的最小值
            case MeasureSpec.AT_MOST:
                mSize = Math.min(defaultSize, size);
                break;
            default:
        }
        return mSize;
    }


    /***
     * 方法说明：开启进度条动画，带动画时间
     ***/
    public void startProgress(float progress, int aniTime) {
        // progress is in the same units as maxNum, so call setMaxNum first if the scale is not
        // 100.
        this.progress = progress;
        animation.setDuration(aniTime);
        startAnimation(animation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background arc always covers the full sweepAngle; the progress arc is drawn over it
        // from the same start.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, currentSweep, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides are measured against the 80dp default, and the smaller one becomes the square
        // size. arcBounds is inset by half the stroke because the stroke is centred on the path.
        // If the square is smaller than two strokes, arcBounds keeps its earlier value, which
        // starts empty.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //取控件宽高模式
        int height = measureSize(size, heightMeasureSpec);
        int width = measureSize(size, widthMeasureSpec);
        // 取控件宽高中的较小值作为圆弧的外接圆的
        int min = Math.min(width, height);
        // 宽度设置为较小值
        setMeasuredDimension(min, min);

        // 对 arcBounds 进行初始化
        if (min >= 2 * strokeWidth) {
            // 只有可以放下弧线时
            arcBounds.set(strokeWidth / 2,
                    strokeWidth / 2,
                    min - strokeWidth / 2,
                    min - strokeWidth / 2);
        }
    }

    /***
     * 方法说明：设置最大进度值
     ***/
    public void setMaxNum(float maxNum) {
        // This does not redraw or restart anything; it takes effect on the next animation frame.
        this.maxNum = maxNum;
    }

}
