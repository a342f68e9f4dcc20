/*
 * Stores the default account and its options as JSON strings in a single SharedPreferences file.
 * The key defaultGoogleSignInAccount holds the account's zac() string, and entries keyed by that
 * string with the prefixes googleSignInAccount and googleSignInOptions hold the serialized values.
 * Readers look up that string first and then the entry it keys. A static lock guards the shared
 * instance, and an instance lock guards each preference access.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

import j3.PublicApi;
import androidx.annotation.VisibleForTesting;
import app.connection.Preconditions;

/**
 * Utility class which saves and loads the signed-in account and its options to and from
 * SharedPreferences.
 */
@PublicApi
public class SignInPreferences {

  /**
   * Guards creation of the shared instance in getInstance.
   */
  public static final Lock sLock = new ReentrantLock();

  @Nullable
  @GuardedBy("sLk")
  public static SignInPreferences instance;

  /**
   * Covers one read or write at a time. A multi-step method such as save takes it separately for
   * each step, not for the whole sequence.
   */
  public final Lock mLock = new ReentrantLock();

  @GuardedBy("mLk")
  public final SharedPreferences prefs;

  @VisibleForTesting
  public SignInPreferences(Context context) {
    // Mode 0 is Context.MODE_PRIVATE.
    prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  @NonNull
  @PublicApi
  public static SignInPreferences getInstance(@NonNull Context context) {
    Preconditions.checkNotNull(context);
    sLock.lock();
    try {
      if (instance == null) {
        // Built from the application context, so a later call with any other context gets this
        // same instance.
        instance = new SignInPreferences(context.getApplicationContext());
      }
      return instance;
    } finally {
      sLock.unlock();
    }
  }

  public final void putString(@NonNull String str, @NonNull String str2) {
    mLock.lock();
    try {
      // apply() writes to disk asynchronously, but getString sees the new value at once.
      prefs.edit().putString(str, str2).apply();
    } finally {
      mLock.unlock();
    }
  }

  @Nullable
  public final String getString(@NonNull String str) {
    mLock.lock();
    try {
      return prefs.getString(str, null);
    } finally {
      mLock.unlock();
    }
  }

  public final void remove(@NonNull String str) {
    mLock.lock();
    try {
      prefs.edit().remove(str).apply();
    } finally {
      mLock.unlock();
    }
  }

  @PublicApi
  public void clear() {
    mLock.lock();
    try {
      prefs.edit().clear().apply();
    } finally {
      mLock.unlock();
    }
  }

  public static final String createKey(String prefix, String key) {
    // Joins the parts with a colon, so createKey("googleSignInOptions", "x") gives
    // "googleSignInOptions:x". The builder is sized with String.valueOf, so a null part counts as
    // the four characters of "null".
    return new StringBuilder(String.valueOf(prefix).length() + 1 + String.valueOf(key).length())
      .append(prefix).append(":").append(key).toString();
  }

  @Nullable
  @PublicApi
  public String getRefreshToken() {
    return getString("refreshToken");
  }

  @Nullable
  @PublicApi
  public GoogleSignInAccount getAccount() {
    String string = getString("defaultGoogleSignInAccount");
    // A missing or empty default string means no account. Stored JSON that fails to parse also
    // returns null instead of throwing.
    if (!TextUtils.isEmpty(string)) {
      String string2 = getString(createKey("googleSignInAccount", string));
      if (string2 != null) {
        try {
          return GoogleSignInAccount.zab(string2);
        } catch (JSONException e) {
        }
      }
    }
    return null;
  }

  public final void removeLegacyAccount() {
    String string = getString("defaultGoogleSignInAccount");
    // The default key is removed even when its value is empty; the two keyed entries are removed
    // only when a non-empty value was found.
    remove("defaultGoogleSignInAccount");
    if (!TextUtils.isEmpty(string)) {
      remove(createKey("googleSignInAccount", string));
      remove(createKey("googleSignInOptions", string));
    }
  }

  @Nullable
  @PublicApi
  public GoogleSignInOptions getOptions() {
    String string = getString("defaultGoogleSignInAccount");
    if (!TextUtils.isEmpty(string)) {
      String string2 = getString(createKey("googleSignInOptions", string));
      if (string2 != null) {
        try {
          return GoogleSignInOptions.zab(string2);
        } catch (JSONException e) {
        }
      }
    }
    return null;
  }

  @PublicApi
  public void save(@NonNull GoogleSignInAccount googleSignInAccount,
      @NonNull GoogleSignInOptions googleSignInOptions) {
    Preconditions.checkNotNull(googleSignInAccount);
    Preconditions.checkNotNull(googleSignInOptions);
    // The default key is written before the keyed entries, so a reader between steps can find the
    // key string with no entry yet and get null.
    putString("defaultGoogleSignInAccount", googleSignInAccount.zac());
    Preconditions.checkNotNull(googleSignInAccount);
    Preconditions.checkNotNull(googleSignInOptions);
    // This is the same string just stored under the default key, and it keys both the account
    // entry and the options entry.
    String I0 = googleSignInAccount.zac();
    putString(createKey("googleSignInAccount", I0), googleSignInAccount.zad());
    putString(createKey("googleSignInOptions", I0), googleSignInOptions.zaf());
  }
}
