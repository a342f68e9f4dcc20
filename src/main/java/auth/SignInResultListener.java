/*
 * Handles a successful CheckApi call in a sign-in flow, where the success value is cast to
 * CheckApi.Response. If MultiFactorChecker.requiresMultiFactor accepts it, the task source gets a
 * StringPair of the response's result and null. Otherwise, PendingRequestHelper.continueSignIn
 * carries on using the stored helper, auth, state and activity.
 */
package auth;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import check.CheckApi;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener that either completes the task source with the response's result or continues
 * the flow through {@link PendingRequestHelper}.
 */
public final class SignInResultListener implements OnSuccessListener {

  public final PendingRequestHelper pendingRequestHelper;
  public final TaskCompletionSource<StringPair> taskSource;
  public final FirebaseAuth auth;
  public final AuthStateHelper authState;
  public final Activity activity;

  public SignInResultListener(
      PendingRequestHelper pendingRequestHelper,
      TaskCompletionSource<StringPair> taskSource,
      FirebaseAuth auth,
      AuthStateHelper authState,
      Activity activity) {
    this.pendingRequestHelper = pendingRequestHelper;
    this.taskSource = taskSource;
    this.auth = auth;
    this.authState = authState;
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object intent) {
    CheckApi.Response response = (CheckApi.Response) intent;

    // For a multi-factor response, the StringPair's second slot is always null.
    if (MultiFactorChecker.requiresMultiFactor(response)) {
      taskSource.setResult(new StringPair(response.getResult(), null));
      // The early return keeps the branches exclusive, so a multi-factor response never reaches
      // continueSignIn.
      return;
    }

    PendingRequestHelper.continueSignIn(
        pendingRequestHelper, auth, authState, activity, taskSource);
  }
}
