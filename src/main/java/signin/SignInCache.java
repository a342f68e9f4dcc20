/*
 * Keeps the signed-in account and options in memory as a mirror of SignInPreferences. The
 * constructor loads both values from storage, and save and clear write to storage first and then
 * update the fields. A single shared instance is created lazily.
 */
package signin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import androidx.annotation.VisibleForTesting;

public final class SignInCache {
  @Nullable
  public static SignInCache instance = null;

  @VisibleForTesting
  public final SignInPreferences storage;

  @Nullable
  @VisibleForTesting
  public GoogleSignInAccount account;

  @Nullable
  @VisibleForTesting
  public GoogleSignInOptions options;

  public SignInCache(Context context) {
    this.storage = SignInPreferences.getInstance(context);
    this.account = storage.getAccount();
    this.options = storage.getOptions();
  }

  /**
   * Once an instance exists it is returned as is, even when a later call passes a different
   * context.
   */
  public static synchronized SignInCache getOrCreate(Context context) {
    if (instance != null) {
      return instance;
    }
    instance = new SignInCache(context);
    return instance;
  }

  public static synchronized SignInCache getInstance(@NonNull Context context) {
    // Whatever context the caller passes, the instance it builds holds the application context.
    return SignInCache.getOrCreate(context.getApplicationContext());
  }

  public synchronized @Nullable GoogleSignInAccount getAccount() {
    return account;
  }

  public synchronized @Nullable GoogleSignInOptions getOptions() {
    return options;
  }

  public synchronized void clear() {
    storage.clear();
    account = null;
    options = null;
  }

  public synchronized void save(GoogleSignInOptions options, GoogleSignInAccount account) {
    // The argument order here is options then account, but storage.save takes the account first.
    storage.save(account, options);
    this.account = account;
    this.options = options;
  }
}
