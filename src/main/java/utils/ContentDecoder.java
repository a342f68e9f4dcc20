/*
 * Decodes Base64 text to a UTF-8 string. null gives an empty string, and text that Base64.decode
 * rejects with IllegalArgumentException comes back unchanged.
 */
package utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Page content the server hands out as JSON (the contributor rules, the rank rules): the "content"
 * field carries the HTML Base64-encoded (UTF-8). Text that is not Base64 is taken as the HTML itself.
 */
public class ContentDecoder {

    public static String decode(String content) {
        if (content == null) {
            return "";
        }
        try {
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return content;
        }
    }
}
