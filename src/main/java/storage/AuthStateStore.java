/*
 * Keeps one AppAuth AuthState as JSON under the key "state" in an encrypted prefs file named
 * "AuthState". A ReentrantLock per store serializes reads and writes, so on one instance a read
 * never interleaves with a write.
 */
package storage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class AuthStateStore extends EncryptedPreferences {
    public static final String TAG = "AuthStatePreferences";
    public final ReentrantLock lock = new ReentrantLock();

    public AuthStateStore(@NonNull Context context) {
        super(context, "AuthState");
    }

    @AnyThread
    @NonNull
    public net.openid.appauth.AuthState readAuthState() {
        lock.lock();
        try {
            // If "state" exists only as plaintext, getSecure encrypts it and writes it back during
            // this read.
            String jsonString = super.getSecure("state", null);
            net.openid.appauth.AuthState currentState;
            // Never returns null: a missing value or unparseable JSON both yield a fresh, empty
            // AuthState. Bad JSON is only logged and stays stored.
            if (jsonString == null) {
                currentState = new net.openid.appauth.AuthState();
            } else {
                try {
                    currentState = net.openid.appauth.AuthState.jsonDeserialize(jsonString);
                } catch (JSONException jsonException) {
                    Log.w(TAG, "Failed to deserialize stored auth state - discarding");
                    currentState = new net.openid.appauth.AuthState();
                }
            }
            return currentState;
        } finally {
            lock.unlock();
        }
    }

    @AnyThread
    public void writeAuthState(@Nullable net.openid.appauth.AuthState state) {
        lock.lock();
        try {
            // Null clears both the bare and the encrypted entry for "state".
            if(state == null) {
                super.remove("state");
            } else {
                super.putEncrypted("state", state.jsonSerializeString());
            }
        } catch(Exception ex) {
            throw new IllegalStateException("Failed to write state to shared prefs", ex);
        } finally {
            lock.unlock();
        }
    }


}
