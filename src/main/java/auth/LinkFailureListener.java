package auth;

import android.content.Context;

import com.google.firebase.auth.AuthResult;

import tasks.FailureListener;
import tasks.ResultTaskSource;

/**
 * Failure listener used within {@link AuthIntentHandler#linkWithIntent}.
 *
 * @hide
 */
public final class LinkFailureListener implements FailureListener {
  public final ResultTaskSource<AuthResult> taskSource;
  public final Context context;

  /**
   * The handler argument is accepted but not kept.
   */
  public LinkFailureListener(
      AuthIntentHandler self,
      ResultTaskSource<AuthResult> taskSource,
      Context context) {
    this.taskSource = taskSource;
    this.context = context;
  }

  @Override
  public final void onFailure(Exception e) {
    // Fail the task, then release the shared receiver so another flow can register.
    taskSource.setException(e);
    AuthIntentHandler.unregisterReceiver(context);
  }
}
