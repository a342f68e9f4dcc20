/*
 * Draws the view's drawable clipped to a circle. onDraw converts the drawable with toBitmap: a
 * BitmapDrawable gives its bitmap, and a ColorDrawable is painted into a new bitmap. Any other
 * drawable falls back to normal ImageView drawing. The bitmap is wrapped in a BitmapShader, which
 * is reused while the bitmap equals lastBitmap, and is scaled to the view's smaller side. It is
 * drawn as a filled circle, optionally on top of a border circle. Border color and width come from
 * styled attributes or the two setters.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.rennotix.autochesstools.R;

public class CircleImageView extends AppCompatImageView {

    public final Context context;
    /**
     * Paired with lastBitmap; rebuilt only when the drawable yields a different bitmap.
     */
    public BitmapShader shader;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public int borderColor = Color.WHITE;
    public float borderWidth = 0;

    public Bitmap lastBitmap;

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public final Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // The bitmap takes the drawable's bounds; empty bounds make createBitmap throw, since
            // width and height must be positive.
            Rect bounds = drawable.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            int color = ((ColorDrawable) drawable).getColor();
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int alpha = Color.alpha(color);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(alpha, r, g, b);
        } else {
            return null;
        }

        return bitmap;
    }

    @SuppressLint({"CustomViewStyleable", "NonConstantResourceId"})
    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleAvatarView);

        // getIndexCount covers only attributes actually set: index 0 is the border color, 1 the
        // border width in pixels.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case 0:
                    borderColor = ta.getColor(index, Color.WHITE);
                    break;
                case 1:
                    borderWidth = ta.getDimension(index, 0);
                    break;
                default:
                    break;
            }
        }

        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }

        // The circle is centered at (size/2, size/2), so in a non-square view it sits at the
        // top-left rather than in the middle.
        int size = Math.min(getWidth(), getHeight());

        if (shader == null || !bitmap.equals(lastBitmap)) {
            lastBitmap = bitmap;
            shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        if (shader != null) {
            // Separate x and y scales stretch the bitmap to size×size: a 200×100 bitmap in a 100
            // px view uses 0.5 and 1.0, distorting rather than cropping it.
            float scale = size / (float) bitmap.getWidth();
            matrix.setScale(scale, size / (float) bitmap.getHeight());
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);

        float center = size / 2f;
        // The border is a full circle in borderColor; the image circle is drawn borderWidth
        // smaller on top, leaving a ring that wide.
        if (borderWidth != 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);

            canvas.drawCircle(center, center, center, borderPaint);
            canvas.drawCircle(center, center, center - borderWidth, paint);
        } else {
            canvas.drawCircle(center, center, center, paint);
        }
    }

    /**
     * Neither setter invalidates, so a change appears at the next redraw; the width is in pixels.
     */
    public void setStrokeWidth(int w) {
        borderWidth = w;
    }

    public void setStrokeColot(int r) {
        borderColor = r;
    }
}
