// Stand-in for the app's native key library (libxzSo: k() = AES key, i() = AES IV of the
// game-data uploads). The real keys live in a native library that can't be had; this gives a key
// and IV made at random once per process, so uploads are encrypted the same way but only the
// stand-in server (which ignores their content) ever reads them.
package com.obrelin.so;

import java.security.SecureRandom;

public class xzSo {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String KEY = random(16);
    private static final String IV = random(16);

    private static String random(int length) {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int n = 0; n < length; n++) {
            sb.append(CHARS.charAt(r.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String k() {
        return KEY;
    }

    public static String i() {
        return IV;
    }
}
