package util;

import androidx.annotation.NonNull;

import java.util.HashMap;

import j3.Keep;

@Keep
public class JsonUtils {

    @Keep
    public static void appendMap(@NonNull StringBuilder sb, @NonNull HashMap<String, String> map) {
        sb.append("{");
        boolean first = true;
        // Pairs follow HashMap iteration order, which is unspecified. An empty map gives "{}".
        for (String key : map.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String value = map.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            // A null value is written as an unquoted null.
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(value);
                sb.append("\"");
            }
            first = false;
        }
        sb.append("}");
    }
}
