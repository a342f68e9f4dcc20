// Stand-in for play-services-auth's credentials service interface (the library's own sits in the
// package com.google.android.gms.internal.auth-api, which Java can't name): the calls the tree's f4
// credential operations make; replies come back through the tree's CredentialsCallback.
package f4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.internal.auth_api.zbp;
import com.google.android.gms.internal.auth_api.zbu;

public interface CredentialsService extends IInterface {
    void requestCredentials(CredentialsCallback callback, CredentialRequest request) throws RemoteException;

    void storeCredential(CredentialsCallback callback, zbu request) throws RemoteException;

    void deleteCredential(CredentialsCallback callback, zbp request) throws RemoteException;

    void cancelRequest(CredentialsCallback callback) throws RemoteException;
}
