/*
 * Handles a failed reCAPTCHA token fetch by logging the error and still reporting success to the
 * callback, with a StringPair of two nulls, so the request continues without app verification.
 */
package c5;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Completes the callback with an empty result if fetching the reCAPTCHA token fails.
 */
public final class RecaptchaFailureCallback implements OnFailureListener {
  public final OnSuccessListener callback;

  public RecaptchaFailureCallback(PendingRequestHelper pendingRequestHelper,
                           OnSuccessListener callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(@NonNull Exception e) {
    Log.e(PendingRequestHelper.getTag(), String.format("Failed to get reCAPTCHA token with error [%s]"
        + "- calling backend without app verification", e.getMessage()));
    // The two nulls stand for the token that could not be fetched.
    this.callback.onSuccess(new StringPair(null, null));
  }
}
