/*
 * Glide transformation that crops the centre of a bitmap to the output aspect ratio and rounds its
 * corners, using the same cropping, radius scaling and shader drawing as the rounded-corner
 * variant but with the corner flags inverted. Here a true flag squares its corner by painting a
 * radius-sized square over it. Every flag starts false, so a transform that never gets setCorners
 * keeps all four corners rounded. The output keeps the cropped region's pixel size and is drawn
 * into a bitmap taken from Glide's pool or newly created.
 */
package j8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class SquareCornerTransform implements Transformation<Bitmap> {

    public final BitmapPool bitmapPool;
    public float radius;

    public boolean topLeft, topRight, bottomLeft, bottomRight;

    public SquareCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    // 决定哪些角为直角，默认全部为圆角
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // The flags are read on every transform call, so changing them affects later loads that
        // use this instance.
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // The source bitmap is only read; this method neither changes nor recycles it.
        Bitmap source = resource.get(); // 原图
        int width, height;
        if (outWidth > outHeight) {
            // 将原图按比例切割成 outWidth : outHeight 的样式
            float f1 = (float) outHeight / outWidth;
            float f2 = (float) outWidth / outHeight;
            // Landscape output keeps the full source width first; for example, a 900x900 source
            // and 300x100 output give a 900x300 crop.
            width = source.getWidth();
            height = (int) (source.getWidth() * f1);
            // If the ratio needs more height than the source has, the height is capped and the
            // width is recomputed from f2.
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * f2);
            }
        } else if (outWidth < outHeight) {
            float f1 = (float) outWidth / outHeight;
            float f2 = (float) outHeight / outWidth;
            // Portrait example: a 600x900 source and 100x200 output give f1 0.5, so the full
            // height of 900 is kept and the width is 450.
            height = source.getHeight();
            width = (int) (source.getHeight() * f1);
            // For example, a 400x1000 source and 100x200 output would need a width of 500 > 400,
            // so the crop becomes 400x800.
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * f2);
            }
        } else {
            // Equal output sides take the largest centred square of the source.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        // The radius is converted from output pixels to crop pixels; with radius 8, crop height
        // 900 and outHeight 200, it becomes 36.
        float radius = this.radius * ((float)height / outHeight);

        // 反正图片最终是个长方形的
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // A new bitmap is allocated only when the pool returns none of this size and config.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The source is drawn pixel for pixel, so the crop is expressed only through the
        // translation below, never through scaling.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        // For example, a 600x900 source cropped to 450x900 gives offsetX 75, so columns 75 to 524
        // are drawn.
        int offsetX = (source.getWidth() - width) / 2;
        int offsetY = (source.getHeight() - height) / 2;
        // When the crop already matches the source, no matrix is needed.
        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-offsetX, -offsetY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The full rounded rectangle is drawn first; the squares below fill back in only the
        // corners whose flags are true.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (topLeft) {
            // The same shader paints the square, so a squared corner shows the source pixels that
            // the rounding cut away.
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (bottomLeft) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // The pool passed here receives the bitmap back when Glide releases the resource.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    /**
     * Adds nothing to the disk cache key, so the key does not vary with the radius or with which
     * corners are squared.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
