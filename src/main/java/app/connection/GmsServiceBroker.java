/*
 * Serves the receiving side of a binder service-broker interface. The Stub checks the interface
 * token, turns the leading callbacks binder into a GmsCallbacks and forwards only code 46 to the
 * abstract getService. For other codes it reads and discards the arguments, then throws
 * UnsupportedOperationException.
 */
package app.connection;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.zzaj;

public interface GmsServiceBroker extends IInterface {

  abstract class Stub extends Binder implements GmsServiceBroker {

    public Stub() {
      // Registering the stub under this token lets queryLocalInterface on it, in the same process,
      // return the stub itself rather than a proxy.
      attachInterface(this, "com.google.android.gms.common.internal.IGmsServiceBroker");
    }

    // Only code 46 is served; for the other codes the arguments are read and the call is rejected.
    @Override
    public final boolean onTransact(
        int code, @NonNull Parcel data, @Nullable Parcel reply, int flags)
        throws RemoteException {

      // Codes above 0x00ffffff lie outside Binder's range for user calls, so system transactions
      // such as interface queries go to the Binder superclass.
      if (code > 0x00ffffff) {
        return super.onTransact(code, data, reply, flags);
      }

      // Throws SecurityException if the caller did not write this token first, so a parcel from
      // another interface is never parsed.
      data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
      GmsCallbacks callbacks;
      // The callbacks binder is read for every code because it leads each call's arguments; a null
      // binder gives null callbacks, which code 46 still passes on.
      IBinder strongBinder = data.readStrongBinder();
      if (strongBinder == null) {
        callbacks = null;
      } else {
        IInterface queryLocalIInterface = strongBinder.queryLocalInterface(
            "com.google.android.gms.common.internal.IGmsCallbacks");
        if (queryLocalIInterface instanceof GmsCallbacks) {
          callbacks = (GmsCallbacks) queryLocalIInterface;
        } else {
          callbacks = new GmsCallbacksProxy(strongBinder);
        }
      }
      if (code == 46) {
        // A nonzero int marks a parcelled GetServiceRequest; zero means the request was written as
        // null.
        getService(callbacks, data.readInt() != 0 ? GetServiceRequest.CREATOR.createFromParcel(data) : (GetServiceRequest) null);
        // A one-way call has no reply parcel, so this throws NullPointerException after getService
        // has already run.
        Preconditions.checkNotNull(reply);
        reply.writeNoException();
        return true;
      }
      if (code == 47) {
        if (data.readInt() != 0) {
          zzaj.CREATOR.createFromParcel(data);
        }
        throw new UnsupportedOperationException();
      }
      // The remaining codes start with an int, and all but 4 follow it with a string; the switch
      // consumes each code's trailing arguments in order before the call is refused.
      data.readInt();
      if (code != 4) {
        data.readString();
        switch (code) {
          case 1:
            data.readString();
            data.createStringArray();
            data.readString();
            if (data.readInt() != 0) {
              Bundle.CREATOR.createFromParcel(data);
            }
            break;
          case 2:
          case 5:
          case 6:
          case 7:
          case 8:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 18:
          case 23:
          case 25:
          case 27:
          case 37:
          case 38:
          case 41:
          case 43:
            if (data.readInt() != 0) {
              Bundle.CREATOR.createFromParcel(data);
            }
            break;
          case 9:
            data.readString();
            data.createStringArray();
            data.readString();
            data.readStrongBinder();
            data.readString();
            if (data.readInt() != 0) {
              Bundle.CREATOR.createFromParcel(data);
            }
            break;
          case 10:
            data.readString();
            data.createStringArray();
            break;
          case 19:
            data.readStrongBinder();
            if (data.readInt() != 0) {
              Bundle.CREATOR.createFromParcel(data);
            }
            break;
          case 20:
          case 30:
            data.createStringArray();
            data.readString();
            if (data.readInt() != 0) {
              Bundle.CREATOR.createFromParcel(data);
            }
            break;
          case 34:
            data.readString();
            break;
          default:
            break;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Returns the binder in this instance.
     */
    @Override
    @NonNull
    @PublicApi
    public IBinder asBinder() {
      return this;
    }
  }

  @PublicApi
  void getService(
      @NonNull GmsCallbacks callback,
      @Nullable GetServiceRequest getServiceRequest)
      throws RemoteException;
}
