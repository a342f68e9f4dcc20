/*
 * String checks. emptyToNull maps null or an empty string to null but keeps whitespace; isBlank
 * also treats whitespace-only text as blank, e.g. a space and a tab.
 */
package util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import j3.Keep;

@Keep
@Marker
public class StringUtils {
    /**
     * Matches ${...} lazily, so in ${a}${b} the first match's group 1 is a, not a}${b.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

    @Nullable
    @Keep
    public static String emptyToNull(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str;
        }
    }

    @EnsuresNonNullIf(expression = "#1", result = false)
    @Keep
    public static boolean isBlank(@Nullable String str) {
        return str == null || str.trim().isEmpty();
    }
}
