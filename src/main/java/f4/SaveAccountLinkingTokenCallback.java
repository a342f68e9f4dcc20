/*
 * Completes the task from an account-linking-token save by checking the status itself, not through
 * TaskUtil.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.ApiExceptionUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reply from the service to an account linking token save: completes one task from it.
 */
public final class SaveAccountLinkingTokenCallback extends
    SaveAccountLinkingTokenCallbackStub {

  public final TaskCompletionSource taskSource;

  @Override
  public final void onResult(
      Status status,
      SaveAccountLinkingTokenResult saveAccountLinkingTokenResult)
      throws RemoteException {
    // On success, the result object is set as it arrived. Otherwise the task fails with an
    // ApiException built from the status, and the result argument is ignored.
    if (status.isSuccess()) {
      taskSource.setResult(saveAccountLinkingTokenResult);
    } else {
      taskSource.setException(ApiExceptionUtil.fromStatus(status));
    }
  }

  /**
   * The client argument is accepted but not stored.
   */
  public SaveAccountLinkingTokenCallback(CredentialSavingClient client,
      TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }
}
