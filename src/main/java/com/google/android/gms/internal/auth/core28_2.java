/*
 * Default auth callbacks that throw UnsupportedOperationException for both calls, so a subclass
 * overrides only the callback it expects to receive.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public class core28_2 extends core30_2 {
    @Override
    public void core23(String str) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void core35(ProxyResponse proxyResponse) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
