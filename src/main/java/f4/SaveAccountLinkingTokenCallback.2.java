package f4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.api.Status;

/**
 * Reply from the service to an account linking token save.
 */
public interface SaveAccountLinkingTokenCallback extends IInterface {
    void onResult(Status status, SaveAccountLinkingTokenResult saveAccountLinkingTokenResult) throws RemoteException;
}
