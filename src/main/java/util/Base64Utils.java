/*
 * Thin wrappers over android.util.Base64 that pick flag sets. DEFAULT uses the + and / alphabet
 * with = padding and line breaks. URL_SAFE uses - and _ instead, NO_WRAP drops the line breaks,
 * and NO_PADDING drops the trailing =. Each method returns null for null input, and the decode
 * methods pass on any IllegalArgumentException from Base64.decode.
 */
package util;

import android.util.Base64;

import androidx.annotation.NonNull;

import j3.Keep;

@Keep
public final class Base64Utils {

    @NonNull
    @Keep
    public static byte[] decodeDefault(@NonNull String data) {
        return data == null ? null : Base64.decode(data, Base64.DEFAULT);
    }

    @NonNull
    @Keep
    public static byte[] decodeUrlSafe(@NonNull String data) {
        return data == null ? null : Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @NonNull
    @Keep
    public static byte[] decodeUrlSafeNoPadding(@NonNull String data) {
        return data == null ? null : Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @NonNull
    @Keep
    public static String encodeDefault(@NonNull byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.DEFAULT);
    }

    @NonNull
    @Keep
    public static String encodeUrlSafe(@NonNull byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @NonNull
    @Keep
    public static String encodeUrlSafeNoPadding(@NonNull byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
