/*
 * Draws a row of equal rounded rectangles that fill the view's width. The count and the gap are
 * read from layout attributes in the three-argument constructor, and setItemNumb can change the
 * count later, which triggers a redraw. The one- and two-argument constructors chain down to that
 * constructor, so attribute parsing and paint setup happen there for every instance.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rennotix.autochesstools.R;

public class RectangleLevelView extends View {

    public static final String TAG = "DynamicNumbView";
    public Context context;

    /**
     * 矩形间间隔
     */
    public float spacing = 2;

    /**
     * 矩形个数
     */
    public int itemCount;

    /**
     * 画笔对象
     */
    public final Paint paint;

    /**
     * 初始化
     */
    public RectangleLevelView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * 构造方法
     */
    public RectangleLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * 重写测量方法
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 构造方法
     */
    @SuppressLint("NonConstantResourceId")
    public RectangleLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // 获取配置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleLevelView);

        // 解析配置
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);

            // Attribute indices are matched by their raw position in the styleable array: index 0
            // sets the count and index 1 sets the gap. The gap is read as an integer. An attribute
            // that is absent leaves the field default, which is count 0 and gap 2.
            switch(index) {
                case 0: // 设置矩形个数
                    itemCount = typedArray.getInt(index, 0);
                    break;

                case 1: // 设置矩形间隔
                    spacing = typedArray.getInt(index, 0);
                    break;
            }
        }

        // 释放配置资源
        typedArray.recycle();

        // 初始化画笔对象
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * 重写绘制方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The fill colour is reloaded from resources on every draw. Each rectangle spans the full
        // view height and has a corner radius of 5 in both directions.
        paint.setColor(context.getResources().getColor(R.color.yoke_color));
        // 计算矩形宽度
        float width = ((getWidth() - spacing * (itemCount - 1)) / itemCount);
        float right = width;
        float left = 0;
        // 循环绘制每个矩形
        for (int i = 0; i < itemCount; i++) {
            // 设置X方向和Y方向的圆角半径
            canvas.drawRoundRect(new RectF(left, 0, right,
                    getHeight()), 5, 5, paint);
            // Each following rectangle starts one width plus one gap further right. With the
            // example above, the left edges are 0, 20.4, 40.8 and so on, and the last rectangle
            // ends exactly at the view's right edge.
            left = left + width + spacing;
            right = left + width;
        }

    }

    /**
     * 设置矩形个数
     */
    public void setItemNumb(int num) {
        // Only the count changes here; invalidate schedules onDraw, which recomputes the widths.
        itemCount = num;
        invalidate();
    }
}
