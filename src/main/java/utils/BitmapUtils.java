/*
 * Draws a laid-out LinearLayout or RelativeLayout onto a Canvas backed by a new ARGB_8888 bitmap,
 * sized from the children's heights, and can shrink a bitmap's encoded size by re-encoding it as
 * JPEG at lower quality. Only the LinearLayout path passes its result through compressBitmap, with
 * a 200 KB limit.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {


    /**
     * 质量压缩方法，不压缩分辨率
     * @param bitmap 需要压缩的原图
     * @param maxSizeKB 最大体积（单位KB）
     * @return 质量压缩后的图
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long maxSizeKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // The size test uses integer division by 1024, so 204,899 bytes counts as 200 KB and
        // passes a 200 KB limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 超过设定大小，降低质量
        while (baos.toByteArray().length / 1024 > maxSizeKB) {
            baos.reset(); // 重置输出流为空
            // The loop tries qualities 100, 90, …, 0. After the pass at 0, quality becomes -10 and
            // the loop stops, so the quality-0 data is kept even if it is still over the limit.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10; // 每次降低10%
            if (quality < 0) break; // 防止质量为负数
        }

        // 将压缩后的图片数据转换为bitmap
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The JPEG round trip gives a new bitmap of the same pixel size with no alpha channel.
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * 将LinearLayout布局转换为Bitmap
     *
     * @param linearLayout 要转换的LinearLayout布局
     * @return 转换后的Bitmap对象
     */
    public static Bitmap linearLayoutToBitmap(LinearLayout linearLayout) {
        int height = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            height += child.getHeight();
        }
        // Only child heights and vertical padding are counted, not child margins. Both width and
        // height must be positive or createBitmap throws, so the layout must already be laid out.
        height += linearLayout.getPaddingTop() + linearLayout.getPaddingBottom();

        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        linearLayout.draw(canvas);

        bitmap = compressBitmap(bitmap,200);
        return bitmap;
    }

    /**
     * 将RelativeLayout转换为Bitmap
     *
     * @param relativeLayout 要转换的RelativeLayout对象
     * @return 转换后的Bitmap对象
     */
    public static Bitmap relativeLayoutToBitmap(RelativeLayout relativeLayout) {
        // The summed height is raised to the layout's own height, which covers padding and margins.
        int height = 0;
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View child = relativeLayout.getChildAt(i);
            height += child.getHeight();
        }
        // Children of a RelativeLayout can overlap, so the summed height can exceed the layout's
        // own height.
        height = Math.max(height, relativeLayout.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        relativeLayout.draw(canvas);
        return bitmap;
    }


}
