/*
 * Adapts Fresco to the nine-grid view's loader interface. displayImage resolves the URL through
 * the app's ImageLoader helper, builds a progressive request resized toward a 100 dp square, and
 * installs a new Drawee controller on the given view. loadBitmap returns null.
 */
package j8;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;

import utils.DisplayUtils;
import utils.KLogger;
import utils.ImageLoader;

public class FrescoImageLoader implements HHNineGridView.ImageLoader {

    @Override
    public void displayImage(Context context, SimpleDraweeView imageView, String url) {
        KLogger.log("GlideImageLoader");

        Uri uri = Uri.parse(String.valueOf(ImageLoader.getImageUrl(url)));
        // dp2px converts 100 dp to pixels for the current screen density, so the decoded image is
        // bounded by roughly its on-screen size rather than the full source resolution;
        // progressive rendering shows partial JPEG scans while the image loads.
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(DisplayUtils.dp2px(context,100F),DisplayUtils.dp2px(context,100F)))
                        .setProgressiveRenderingEnabled(true)
                        .build();

        // Passing the view's current controller lets Fresco reuse it when the view is rebound, for
        // example in a recycled grid cell; animated images start playing by themselves, and a
        // failed load does not retry on tap.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(imageRequest)
                .setCallerContext(uri)
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(false)
                .build();
        imageView.setController(draweeController);
    }

    @Override
    public Bitmap loadBitmap(String url) {
        // This loader produces no bitmap, so callers always receive null.
        return null;
    }
}
