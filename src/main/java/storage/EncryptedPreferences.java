/*
 * Wraps one SharedPreferences file so each value is stored encrypted under the key plus
 * "_Encrypted". Encryption goes through a CryptoManager that keeps its own state in the
 * "CryptoPref" file. Reads through getSecure decrypt that entry; if only a bare plaintext key
 * exists, they return it and rewrite it in encrypted form, so old data migrates on first read.
 * Writes commit synchronously through one long-lived editor shared by several methods.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import crypto.CryptoManager;

public class EncryptedPreferences {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public SharedPreferences cryptoPrefs;
    public static Object lock = new Object();

    public EncryptedPreferences(@NonNull Context context, @NonNull String prefName) {
        // The application context is held so the store does not keep a shorter-lived context
        // alive.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // One editor is created once and reused, so anything staged without a commit, as the bare
        // key's removal in putEncrypted, is written by the next commit through it.
        editor = prefs.edit();
        cryptoPrefs = this.context.getSharedPreferences("CryptoPref", Context.MODE_PRIVATE);
    }

    /**
     * Removes both forms of a key, e.g. "token" and "token_Encrypted", in one commit.
     */
    public void remove(@NonNull String key) {
        if (prefs.contains(key)) {
            editor.remove(key);
        }
        if (prefs.contains(keyFor(key, "Encrypted"))) {
            editor.remove(keyFor(key, "Encrypted"));
        }
        editor.commit();
    }


    /**
     * Same as getSecure, including its migration write.
     */
    public String get(@NonNull String key, @Nullable String defaultValue) {

        return getSecure(key, defaultValue);

    }


    public void putPlain(@NonNull String key, @Nullable String value) {
        editor.putString(key, value);
        editor.commit();
    }


    @Deprecated
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void putEncryptedLegacy(@NonNull String key, @Nullable String value) {
        // Stores the value as given, unencrypted, under the suffixed key and drops the bare key.
        editor.putString(keyFor(key, "Encrypted"), value);
        editor.remove(key);
        editor.commit();
    }

    public void putValue(@NonNull String key, @Nullable String value) {
        // Non-empty values are encrypted; null or empty values are written raw under the bare key.
        if (value != null && !TextUtils.isEmpty(value)) {
            putEncrypted(key, value);
        } else {
            putRaw(key, value);
        }
    }

    public void putRaw(@NonNull String key, @Nullable String value) {
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * For key "state" and tag "Encrypted" this gives "state_Encrypted".
     */
    public String keyFor(@NonNull String key, @NonNull String tag) {
        return key + "_" + tag;
    }

    public void clear() {
        // Uses a fresh editor and clears only this store's file, leaving the CryptoPref file as it
        // is.
        prefs.edit().clear().commit();
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public String getSecure(@NonNull String key, @Nullable String defaultValue) {
        String result;
        if (prefs.contains(keyFor(key, "Encrypted"))) {
            result = getRaw(keyFor(key, "Encrypted"), defaultValue);
            // An empty stored value is returned as is, without decryption.
            if (result != null && !TextUtils.isEmpty(result)) {
                result = CryptoManager.getInstance(cryptoPrefs, context).decrypt(result);
            }
        } else {
            result = prefs.getString(key, defaultValue);
            // The plaintext value is still returned to the caller. The encrypted copy means the
            // next read takes the encrypted branch.
            if (result != null) {//we'll get this once
                putEncrypted(key, result);
            }
        }
        return result;
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void putEncrypted(@NonNull String key, @NonNull String value) {
        // These checks apply only when assertions are enabled.
        assert !TextUtils.isEmpty(key);
        assert !TextUtils.isEmpty(value);
        value = CryptoManager.getInstance(cryptoPrefs, context).encrypt(value);
        putRaw(keyFor(key, "Encrypted"), value);
        // putRaw has already committed by this point, so this removal waits on the shared editor
        // for a later commit.
        editor.remove(key);
    }


    @Deprecated
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public String getLegacy(@NonNull String key, @Nullable String defaultValue) {
        // Returns the suffixed entry exactly as stored, with no decryption, matching how
        // putEncryptedLegacy writes it.
        if (prefs.contains(keyFor(key, "Encrypted"))) {
            return prefs.getString(keyFor(key, "Encrypted"), defaultValue);
        }
        String result = prefs.getString(key, defaultValue);
        if (result != null) {//we'll get this once
            putEncryptedLegacy(key, result);
        }
        return result;
    }

    /**
     * Reads the key exactly as named, with no suffix added and no decryption.
     */
    public String getRaw(@NonNull String key, @Nullable String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getPlain(@NonNull String key, @Nullable String defaultValue) {

        return prefs.getString(key, defaultValue);
    }
}
