/*
 * Settles one task from a save-password reply through TaskUtil.setResultOrApiException. A
 * successful status sets the SavePasswordResult, and any other status sets an ApiException. The
 * client argument is not stored.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SavePasswordCallbackImpl extends SavePasswordCallbackStub {

  public final TaskCompletionSource taskSource;

  public SavePasswordCallbackImpl(
      CredentialSavingClient client,
      TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onSavePasswordResult(Status status,
      SavePasswordResult savePasswordResult) throws RemoteException {
    TaskUtil.setResultOrApiException(
        status, savePasswordResult, taskSource);
  }
}
