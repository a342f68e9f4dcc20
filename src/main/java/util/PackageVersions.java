/*
 * Reads an integer from a package's manifest metadata under the key
 * com.google.android.gms.version. The result is -1 when the package is missing, has no metadata,
 * or lacks the key. getPackageInfoOrNull turns a failed lookup into null, which getGmsVersion
 * checks for.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;
import com.google.android.gms.common.wrappers.Wrappers;

@Keep
public class PackageVersions {

    @Keep
    public static boolean isEnabled() {
        return false;
    }

    @Keep
    public static int getGmsVersion(
            @NonNull Context context, @NonNull String packageName) {
        PackageInfo packageInfo = getPackageInfoOrNull(context, packageName);
        if (packageInfo == null) {
            return -1;
        }

        if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null) {
            return packageInfo.applicationInfo.metaData.getInt("com.google.android.gms.version", -1);
        }

        return -1;
    }

    @Nullable
    @Keep
    public static PackageInfo getPackageInfoOrNull(@NonNull Context context, @NonNull String packageName) {
        try {
            // GET_META_DATA is the flag that fills applicationInfo.metaData, which getGmsVersion
            // reads.
            return Wrappers.packageManager(context).getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
