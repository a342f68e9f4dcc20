/*
 * A seek bar that reserves extra bottom padding and, on every draw after the standard bar, writes
 * five scale labels under the track. The labels are 1, a quarter, a half and three quarters of
 * max+1, and max+1 itself. updateText must run before each label, because it refreshes textWidth
 * and textOffset, which the label positions read.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import utils.DisplayUtils;
import utils.KLogger;

public class RoundSeekBar extends AppCompatSeekBar {
    public Paint textPaint;
    public final float minOffset = 0;
    public float textOffset;
    public float textWidth;
    public final float bottomPadding = 50;

    public RoundSeekBar(Context context) {
        super(context);
        init();
    }

    public RoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void drawScale(Canvas canvas) {//描绘刻度
        updateText("1");
        //刻度距离
        int space = (getWidth()-getThumb().getMinimumWidth())/(getMax()+1);
        //文字额外偏移
        int pad0 = DisplayUtils.dp2px(getContext(),5);
        //刻度文字的基线位置
        float top = minOffset + textOffset + pad0+bottomPadding;
        // Integer division rounds the marks down. With max 9 the marks are 2, 5 and 7, drawn at x
        // 96, 240 and 336.
        int mid = (getMax()+1)/4;
        int base = (getMax()+1)/2;
        int mid2 = (getMax()+1)*3/4;

        //刻度
        canvas.drawText("1",getThumb().getMinimumWidth()/2, top, textPaint);
        updateText(String.valueOf(mid));
        canvas.drawText(String.valueOf(mid), space * mid,top, textPaint);
        updateText(String.valueOf(base));
        canvas.drawText(String.valueOf(base),space*base, top, textPaint);
        updateText(String.valueOf(mid2));
        canvas.drawText(String.valueOf(mid2),space*mid2, top, textPaint);
        updateText(String.valueOf(getMax()+1));
        // The text is centre-aligned, so the last label's x is pulled left by its measured width
        // to keep it inside the right edge. textWidth here is the width of max+1, set by the
        // updateText call just before.
        canvas.drawText(String.valueOf(getMax()+1),getWidth()-textWidth+getThumb().getMinimumWidth()/2, top, textPaint);
    }

    public final void updateText(String text) {
        //字体线高度
        Paint.FontMetrics fontMetrics =  textPaint.getFontMetrics();
        //当前进度
        getProgress();
        //当前进度文字宽度
        textWidth = textPaint.measureText(text );
        // This offset centres a line of text inside half the bottom padding: half the padding,
        // minus the descent, plus half the line height.
        textOffset = (bottomPadding/2) - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        KLogger.log("mTextWidth："+textWidth);
    }

    //初始化文字
    public final void init() {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#BDB7AA"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.dp2px(getContext(),12));
        KLogger.log("宽度1 ："+getWidth());
        KLogger.log("gao度1 ："+getHeight());
        // The bottom padding is bottomPadding rounded up plus 25 px, which leaves room below the
        // track for the labels drawn at baseline top.
        setPadding(0,0,0, (int) Math.ceil(bottomPadding)+25);
    }

    //进行绘制
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }
}
