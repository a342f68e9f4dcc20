// Stand-in for the device's Google Play services app (a host program the Robolectric host lacks),
// listed in src/test/resources/robolectric.properties: the availability check finds it installed and
// current. The client library's own demand on the app stays: its manifest must carry the
// com.google.android.gms.version meta-data the library was built for.
package host;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class ShadowPlayServices {
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        ApplicationInfo app;
        try {
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int declared = app.metaData == null ? 0 : app.metaData.getInt("com.google.android.gms.version");
        if (declared == 0) {
            throw new GooglePlayServicesMissingManifestValueException();
        }
        if (declared != GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) {
            throw new GooglePlayServicesIncorrectManifestValueException(declared);
        }
        // minApkVersion is ignored and the Play services app is never looked up, so every call
        // that passes the manifest checks gives SUCCESS, where the real check can report it
        // missing or outdated.
        return ConnectionResult.SUCCESS;
    }
}
