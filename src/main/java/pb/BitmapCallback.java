/*
 * Callback interface through which code hands a single Bitmap to a listener.
 */
package pb;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmap(Bitmap bitmap);
}
