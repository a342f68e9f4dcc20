/*
 * Provides HMAC-SHA256 signing with lowercase hex output, Base64 encoding without line breaks, and
 * AES-CBC encryption with PKCS5 padding, using key and IV strings from xzSo.k() and xzSo.i().
 * hmacSha256, the String form of encodeBase64 and aesEncrypt catch their own exceptions and return
 * an empty string on failure. The byte-array form of encodeBase64 does not catch.
 */
package com.weltazo.tool;

import android.util.Base64;

import com.obrelin.so.xzSo;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * encrypt & encode data
 */
public class CryptoUtils {
    /**
     * HmacSHA256 签名，输出结果为16进制字符串
     */
    public static String hmacSha256(String data, String secret_key) {
        String hmacSha256 = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret_key.getBytes(), "HmacSHA256");
            mac.init(secretKeySpec);
            byte[] digest = mac.doFinal(data.getBytes());
            hmacSha256 = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
            Logd.e("SHA256Utils", "Error HmacSHA256 ===========" + e.getMessage());
        }
        return hmacSha256;
    }

    /*
     *   字节流 转16进制
     */
    private static String toHex(byte[] digest) {
        StringBuilder hexString = new StringBuilder();
        for (byte aHash : digest) {
            // Masking with 0xff maps a negative byte into 0..255. For example, byte -1 gives "ff"
            // and byte 10 gives "a", which the next line pads to "0a", so every byte yields
            // exactly two digits.
            String hex = Integer.toHexString(0xff & aHash);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }


    public static String encodeBase64(String data) {
        try {
            byte[] buf = data.getBytes(Charset.forName("UTF-8"));
            return encodeBase64(buf);
        } catch (Exception e) {
            e.printStackTrace();
            Logd.e("encodeBASE64", "excetopn------>" + e.getMessage());
        }
        return "";
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP leaves out line breaks, so the encoded text stays on a single line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * @param data 参数
     * @return String 密文
     */
    public static String aesEncrypt(String data) {
        String encrptedData = "";
        try {

            // The AES key size comes from the byte length of this string: 16, 24 or 32 bytes
            // select AES-128, AES-192 or AES-256, and any other length makes init throw, which
            // returns "". The IV string below must be 16 bytes long for CBC.
            byte[] key = xzSo.k().getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(xzSo.i().getBytes()));//使用CBC模式，需要一个向量iv

            // PKCS5 padding adds 1 to 16 bytes, so the ciphertext is always a multiple of 16
            // bytes. For example, 5 input bytes give 16 and 16 input bytes give 32, before Base64
            // encoding.
            encrptedData = Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrptedData;
    }

}
