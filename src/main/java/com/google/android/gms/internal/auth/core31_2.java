/*
 * Two auth callbacks: core35 receives a ProxyResponse and core23 a string, matching transaction
 * codes 1 and 2 in core30_2.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public interface core31_2 extends IInterface {
    void core35(ProxyResponse proxyResponse) throws RemoteException;

    void core23(String str) throws RemoteException;
}
