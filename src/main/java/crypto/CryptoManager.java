/*
 * Encrypts and decrypts strings with one AES-GCM key shared by the whole process. getInstance
 * loads the stored key or makes and stores a new one, then encrypt and decrypt use it; each output
 * is the IV followed by the cipher text and tag, Base64 without line breaks.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts preference values with AES-GCM. The key is made once and kept (Base64) in the crypto
 * preferences it is given; each value gets a fresh IV, stored in front of the cipher text.
 */
public final class CryptoManager {
    public static final String KEY_NAME = "aesKey";
    public static final int IV_LENGTH = 12;

    /**
     * Set by the first getInstance call; later calls return it whatever preferences they pass.
     */
    public static CryptoManager instance;

    public final SecretKey key;

    public CryptoManager(SecretKey key) {
        this.key = key;
    }

    public static synchronized CryptoManager getInstance(SharedPreferences cryptoPrefs, Context context) {
        if (instance == null) {
            instance = new CryptoManager(loadKey(cryptoPrefs));
        }
        return instance;
    }

    /**
     * A stored key is decoded and used as is, so removing it from the preferences makes a new key
     * and leaves older values undecryptable.
     */
    public static SecretKey loadKey(SharedPreferences cryptoPrefs) {
        String stored = cryptoPrefs.getString(KEY_NAME, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            // commit writes synchronously, so the key is stored before any value is encrypted with
            // it.
            cryptoPrefs.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES not available", e);
        }
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per value, since GCM must never reuse an IV with the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag is appended to the cipher text, so the output holds 12 IV bytes, the
            // text's bytes and 16 tag bytes: "abc" gives 31 bytes, 44 Base64 characters.
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    public String decrypt(String encoded) {
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Takes the IV from the first 12 bytes; the rest is cipher text and tag.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("decryption failed", e);
        }
    }
}
