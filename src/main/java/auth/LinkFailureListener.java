/*
 * Finishes the pending link task with the exception from the failed link attempt. Then it resets
 * the shared AuthIntentHandler so that a new credential flow can be started.
 */
package auth;

import android.content.Context;

import com.google.firebase.auth.AuthResult;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Failure listener used within {@link AuthIntentHandler#linkWithIntent}.
 *
 * @hide
 */
public final class LinkFailureListener implements OnFailureListener {
  public final TaskCompletionSource<AuthResult> taskSource;
  public final Context context;

  public LinkFailureListener(
      AuthIntentHandler self,
      TaskCompletionSource<AuthResult> taskSource,
      Context context) {
    this.taskSource = taskSource;
    this.context = context;
  }

  @Override
  public final void onFailure(Exception e) {
    taskSource.setException(e);
    // unregisterReceiver sets receiverRegistered back to false. Without it, both
    // startAuthResultFlow and startStringResultFlow would keep returning false.
    AuthIntentHandler.unregisterReceiver(context);
  }
}
