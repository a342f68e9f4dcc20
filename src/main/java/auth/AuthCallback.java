/*
 * Declares a one-method callback through which a non-null CallbackResult is handed back.
 */
package auth;

import androidx.annotation.NonNull;

import result.CallbackResult;

/**
 * Basic callback interface
 *
 * @hide
 */
@annotation.KeepApi
public interface AuthCallback {
  @annotation.KeepApi
  void onResult(@NonNull CallbackResult result);
}
