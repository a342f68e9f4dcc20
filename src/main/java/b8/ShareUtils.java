/*
 * Writes a bitmap into the shared image collection through the content resolver, then reports the
 * outcome with a toast.
 */
package b8;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.rennotix.autochesstools.R;

import java.io.OutputStream;

import utils.KLogger;

/**
 * Saving a share card: the picture goes into the device's pictures as a JPEG, and a toast tells
 * whether it was saved.
 */
public class ShareUtils {

    public static void saveImage(Context context, Bitmap bitmap) {
        // Stays false on every failure path: a null URI or bitmap, a null stream, a failed
        // compress, or any exception.
        boolean saved = false;
        try {
            ContentValues values = new ContentValues();
            // The current time in milliseconds makes the names differ, so two saves a second apart
            // do not collide.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null && bitmap != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // Quality 100 is the highest JPEG setting; compress returns false when it
                    // could not write.
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (Exception e) {
            KLogger.logError(e);
        }
        // The toast is shown after every attempt, so the user also learns of failures.
        Toast.makeText(context, saved ? R.string.hh_save_image_success : R.string.hh_save_image_failed,
                Toast.LENGTH_SHORT).show();
    }
}
