/*
 * Completes the reauthentication task with its AuthResult. Then it calls
 * AuthIntentHandler.unregisterReceiver to drop the broadcast receiver and reset the registered
 * flag.
 */
package auth;

import android.content.Context;

import com.google.firebase.auth.AuthResult;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener used within {@link AuthIntentHandler#reauthenticateWithIntent}.
 *
 * @hide
 */
public final class ReauthenticateSuccessListener implements OnSuccessListener {
  public final TaskCompletionSource<AuthResult> taskSource;
  public final Context context;

  public ReauthenticateSuccessListener(
      AuthIntentHandler self,
      TaskCompletionSource<AuthResult> taskSource,
      Context context) {
    this.taskSource = taskSource;
    this.context = context;
  }

  @Override
  public final void onSuccess(Object authResultObj) {
    // The listener is raw-typed, so the success value is cast here. A value of another type would
    // throw ClassCastException before the task is completed.
    AuthResult authResult = (AuthResult) authResultObj;
    taskSource.setResult(authResult);
    AuthIntentHandler.unregisterReceiver(context);
  }
}
