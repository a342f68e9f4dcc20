/*
 * Hashes the UTF-8 bytes of the text with SHA-256 and returns 64 lowercase hex characters; sorting
 * the key/value pairs is left to the caller.
 */
package signing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signature of the IM HTTP requests: the hex SHA-256 of the sorted key/value string.
 */
public class SignUtil {
    public static String sign(String content) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(content.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xFF makes negative bytes print as two digits; for example, byte -1
            // gives ff.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
