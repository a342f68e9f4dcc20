/*
 * Static helpers: a checked cast, Base64 and UUID string helpers, a JSON key merge, quiet closing,
 * an activity lookup and an emptiness test.
 */
package galbera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class GalberaUtils {

    /**
     * Returns null for a null object or an incompatible class; isAssignableFrom accepts
     * subclasses, so castOrNull(5, Number.class) returns 5 while castOrNull("x", Integer.class)
     * returns null.
     */
    public static  <T> T castOrNull(final Object object, final Class<T> tClass) {

        if (object != null && tClass.isAssignableFrom(object.getClass())) {
            return tClass.cast(object);
        }

        return null;
    }

    public static String decodeBase64(final String encoded) throws UnsupportedEncodingException {
        // Decodes with NO_WRAP and reads the bytes as UTF-8; input that is not valid Base64 makes
        // the decoder throw IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), "UTF-8");
    }

    public static String randomUuid(final boolean dashes) {
        if (dashes) {
            return UUID.randomUUID().toString();
        } else {
            // Removing the four dashes leaves the 32 hex digits of the random UUID.
            return UUID.randomUUID().toString().replaceAll("-", "");
        }
    }

    /**
     * Copies into {@code primary} every key of {@code secondary} that it does not have yet.
     */
    public static JSONObject mergeMissing(final JSONObject primary, final JSONObject secondary) {
        final Iterator<?> keys = secondary.keys();

        while (keys.hasNext()) {
            final String key = (String) keys.next();

            // Keys already in primary win, and primary is changed in place and returned; a failed
            // put is logged and skipped.
            if (!primary.has(key)) {
                try {
                    primary.put(key, secondary.opt(key));
                } catch (final JSONException e) {
                    logging.Logger.log(GalberaUtils.class, Log.DEBUG, e);
                }
            }
        }

        return primary;
    }

    public static void closeQuietly(final Class<?> aClass, final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException e) {
                logging.Logger.log(aClass.getClass(), Log.DEBUG, e);
            }
        }
    }

    public static boolean canResolve(final PackageManager packageManager, final Intent intent) {
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches with the default category; a null list counts as
        // none.
        return list != null && list.size() > 0;
    }

    /**
     * Only a non-empty String, a non-zero Long or a non-zero Integer counts as not empty.
     */
    public static boolean isEmptyValue(final Object value) throws NoSuchFieldException {
        if (value == null) {
            return true;
        }

        if (value instanceof String) {
            return ((String) value).isEmpty();
        } else if (value instanceof Long) {
            return (Long) value == 0L;
        } else if (value instanceof Integer) {
            return (Integer) value == 0;
        }

        // Every other type, Boolean and Double included, counts as empty, so isEmptyValue(2.5)
        // returns true.
        return true;
    }
}
