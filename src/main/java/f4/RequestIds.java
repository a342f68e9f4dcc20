/*
 * Produces random request identifiers by Base64-encoding 16 bytes from a shared Random.
 */
package f4;

import android.util.Base64;

import java.util.Random;

public final class RequestIds {
    public static final Random RANDOM = new Random();

    public static String generate() {
        byte[] bArr = new byte[16];
        RANDOM.nextBytes(bArr);
        return Base64.encodeToString(bArr, 11);
    }
}
