/*
 * Declares the seven callbacks that core20_2.core21 dispatches to by transaction code: 1 S0, 2 x0,
 * 3 core34, 4 core9, 5 n0, 6 core14 and 7 a. Each receives only the values read from the incoming
 * parcel.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzn;
import com.google.android.gms.auth.api.accounttransfer.zzv;
import com.google.android.gms.common.api.Status;

public interface core21_2 extends IInterface {
    void core14(byte[] bArr) throws RemoteException;

    void a(DeviceMetaData deviceMetaData) throws RemoteException;

    void core9() throws RemoteException;

    void n0(Status status) throws RemoteException;

    void S0(Status status) throws RemoteException;

    void x0(Status status, zzv payload) throws RemoteException;

    void core34(Status status, zzn info) throws RemoteException;
}
