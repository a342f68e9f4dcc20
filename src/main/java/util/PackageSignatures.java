/*
 * Looks up an installed package through the Wrappers package manager and hashes its signing
 * certificate with SHA1. The digest is returned only when the package reports exactly one
 * signature. getMessageDigest supplies the hasher, or null when no provider offers the algorithm.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import j3.Keep;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.wrappers.Wrappers;

@Keep
@KeepForSdk
public class PackageSignatures {
    /**
     * Starts at -1; volatile makes each write visible to other threads.
     */
    public static volatile int versionCache = -1;

    @Nullable
    @Deprecated
    @Keep
    public static byte[] getSha1Signature(
            @NonNull Context context, @NonNull String packageName) throws PackageManager.NameNotFoundException {
        // If the package is not installed, NameNotFoundException reaches the caller.
        PackageInfo packageInfo = Wrappers.packageManager(context)
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // Zero signatures or more than one give null; the method never picks one of several.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest messageDigest = PackageSignatures.getMessageDigest("SHA1");
            if (messageDigest != null) {
                return messageDigest.digest(packageInfo.signatures[0].toByteArray());
            }
        }
        return null;
    }

    @Nullable
    public static MessageDigest getMessageDigest(@NonNull String algorithm) {
        // Makes up to two attempts and swallows NoSuchAlgorithmException each time, returning null
        // if both fail.
        for (int i = 0; i < 2; ++i) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                if (messageDigest != null) {
                    return messageDigest;
                }
            } catch (NoSuchAlgorithmException ignored) {
            }
        }

        return null;
    }

}
