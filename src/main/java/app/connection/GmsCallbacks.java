/*
 * Declares the three callbacks through which a broker reports a status code back to the caller:
 * with a service binder and a Bundle, with a Bundle only, or with a binder and a zzj.
 */
package app.connection;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzj;

/**
 * Callback interface passed to the service broker.
 */
public interface GmsCallbacks extends IInterface {

    void onPostInitComplete(int statusCode, @NonNull IBinder serviceBinder,
            @NonNull Bundle args) throws RemoteException;

    void onPostInitCompleteBundle(int statusCode, @NonNull Bundle args) throws RemoteException;

    void onPostInitCompleteWithInfo(int statusCode, IBinder binder, zzj connectionInfo) throws RemoteException;
}
