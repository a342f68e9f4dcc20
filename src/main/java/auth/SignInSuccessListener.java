/*
 * Completes the sign-in task with the AuthResult from a successful credential sign-in. Then it
 * unregisters the shared AuthIntentHandler receiver so that the next flow is accepted.
 */
package auth;

import android.content.Context;

import com.google.firebase.auth.AuthResult;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener used within {@link AuthIntentHandler#signInWithIntent}.
 *
 * @hide
 */
public final class SignInSuccessListener implements OnSuccessListener {
  public final TaskCompletionSource<AuthResult> taskSource;
  public final Context context;

  public SignInSuccessListener(
      AuthIntentHandler self,
      TaskCompletionSource<AuthResult> taskSource,
      Context context) {
    this.taskSource = taskSource;
    this.context = context;
  }

  @Override
  public final void onSuccess(Object authResultObj) {
    // The listener is raw-typed, so the value is cast. A result of another type throws
    // ClassCastException and leaves the task incomplete.
    AuthResult authResult = (AuthResult) authResultObj;
    taskSource.setResult(authResult);
    AuthIntentHandler.unregisterReceiver(context);
  }
}
