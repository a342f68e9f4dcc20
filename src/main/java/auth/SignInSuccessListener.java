package auth;

import android.content.Context;

import com.google.firebase.auth.AuthResult;

import tasks.ResultTaskSource;
import tasks.SuccessListener;

/**
 * Success listener used within {@link AuthIntentHandler#signInWithIntent}.
 *
 * @hide
 */
public final class SignInSuccessListener implements SuccessListener {
  public final ResultTaskSource<AuthResult> taskSource;
  public final Context context;

  public SignInSuccessListener(
      AuthIntentHandler self,
      ResultTaskSource<AuthResult> taskSource,
      Context context) {
    this.taskSource = taskSource;
    this.context = context;
  }

  @Override
  public final void onSuccess(Object authResultObj) {
    // A result that is not an AuthResult throws ClassCastException here.
    AuthResult authResult = (AuthResult) authResultObj;
    // Complete the task first, then release the shared receiver for later flows.
    taskSource.setResult(authResult);
    AuthIntentHandler.unregisterReceiver(context);
  }
}
