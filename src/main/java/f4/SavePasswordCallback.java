/*
 * Binder callback interface through which a save-password reply arrives as a Status together with
 * a SavePasswordResult.
 */
package f4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.api.Status;

public interface SavePasswordCallback extends IInterface {

  void onSavePasswordResult(Status status, SavePasswordResult savePasswordResult)
      throws RemoteException;

}
