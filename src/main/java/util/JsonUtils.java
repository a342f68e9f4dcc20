/*
 * Writes a String-to-String map into a StringBuilder as a JSON object, quoting and escaping keys
 * and values. A null value becomes the JSON literal null.
 */
package util;

import androidx.annotation.NonNull;

import java.util.HashMap;

import j3.Keep;

@Keep
public class JsonUtils {

    @Keep
    public static void appendMap(@NonNull StringBuilder sb, @NonNull HashMap<String, String> map) {
        sb.append("{");
        // first suppresses the comma before the first entry. Entries come out in the HashMap's
        // iteration order, which is unspecified.
        boolean first = true;
        for (String key : map.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String value = map.get(key);
            sb.append("\"");
            appendEscaped(sb, key);
            sb.append("\":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                appendEscaped(sb, value);
                sb.append("\"");
            }
            first = false;
        }
        sb.append("}");
    }

    private static void appendEscaped(StringBuilder sb, String s) {
        if (s == null) {
            // A null key is written as the four letters null inside quotes, because StringBuilder
            // appends a null String that way.
            sb.append((String) null);
            return;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // Any other control character below 0x20 becomes a backslash, a u and four
                    // lowercase hex digits; e.g. 0x1B becomes a backslash followed by u001b.
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
    }
}
