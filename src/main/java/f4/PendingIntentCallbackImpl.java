/*
 * Settles one task from the service's phone-number-hint reply. A successful status sets the
 * PendingIntent as the result, and any other status sets an ApiException. The sign-in client
 * argument is not kept.
 */
package f4;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingIntentCallbackImpl extends PhoneNumberHintCallbackStub {

  public final TaskCompletionSource taskSource;

  public PendingIntentCallbackImpl(SignInClientImpl signInClient,
      TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onPhoneNumberHintIntent(Status status,
      PendingIntent pendingIntent) {
    TaskUtil.setResultOrApiException(status, pendingIntent, taskSource);
  }
}
