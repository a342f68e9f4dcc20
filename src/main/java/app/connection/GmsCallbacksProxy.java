/*
 * Sends onPostInitComplete across a binder under the same IGmsCallbacks descriptor that
 * GmsCallbacksStub uses.
 */
package app.connection;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.internal.common.core11_2;
import com.google.android.gms.internal.common.core2_2;

public final class GmsCallbacksProxy extends core2_2 implements GmsCallbacks {
  public GmsCallbacksProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.IGmsCallbacks");
  }

  @Override
  public final void onPostInitComplete(int statusCode, IBinder iBinder, Bundle bundle) throws RemoteException {
    // Status, binder and bundle are written in the order that GmsCallbacksStub reads them for code
    // 1, which is also the code passed to core30 below.
    Parcel parcel = T0();
    parcel.writeInt(statusCode);
    parcel.writeStrongBinder(iBinder);
    core11_2.core4(parcel, bundle);
    core30(1, parcel);
  }

  @Override
  public final void onPostInitCompleteBundle(int i, Bundle bundle) throws RemoteException {
    throw null;
  }

  @Override
  public final void onPostInitCompleteWithInfo(int i, IBinder iBinder, zzj zzj) throws RemoteException {
    throw null;
  }
}
