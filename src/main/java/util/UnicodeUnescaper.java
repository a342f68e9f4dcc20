/*
 * Replaces each backslash-u escape followed by four hex digits with the character it encodes,
 * leaving other text unchanged. Null input, empty input and input with no escape come back as the
 * same reference.
 */
package util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Marker
public final class UnicodeUnescaper {
    public static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u[0-9a-fA-F]{4}");

    public static String unescape(String escaped) {
        if (!TextUtils.isEmpty(escaped)) {
            StringBuffer out = null;
            Matcher m = UNICODE_ESCAPE.matcher(escaped);

            while(m.find()) {
                if (out == null) {
                    out = new StringBuffer();
                }

                // Removing the first two characters leaves four hex digits, whose value is at most
                // 0xFFFF, so toChars yields a single char.
                int cp = Integer.parseInt(m.group().substring(2), 16);
                // quoteReplacement stops a produced $ or backslash from being read by
                // appendReplacement as a group reference or escape.
                m.appendReplacement(out, Matcher.quoteReplacement(new String(Character.toChars(cp))));
            }

            if (out != null) {
                m.appendTail(out);
                return out.toString();
            }
        }

        return escaped;
    }
}
