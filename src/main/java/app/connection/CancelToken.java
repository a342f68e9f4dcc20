package app.connection;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * Represents a cancel token which can be used to request cancellation.
 */
public interface CancelToken extends IInterface {
  void cancel() throws RemoteException;

  abstract class Stub extends com.google.android.gms.internal.common.core10_2
      implements CancelToken {

    /**
     * Returns a {@link CancelToken} proxy interface for the given {@link IBinder}. If the binder is
     * null, null will be returned.
     */
    @NonNull
    public static CancelToken asInterface(@NonNull IBinder binder) {
      // Even though the parameter is @NonNull, a null binder still returns null rather than
      // throwing.
      if (binder == null) {
        return null;
      }

      // A binder from this process hands back the local object, so calls skip parceling. Any other
      // binder gets wrapped in a proxy.
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
      if (iInterface instanceof CancelToken) {
        return (CancelToken) iInterface;
      } else {
        return new CancelTokenProxy(binder);
      }
    }

    public Stub() {
      // This descriptor must match the one queried in asInterface, or local lookups will never
      // find this stub.
      super("com.google.android.gms.common.internal.ICancelToken");
    }

    @Override
    public final boolean core21(int code, @NonNull Parcel data,
        @NonNull Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Only transaction 2 maps to cancel(). Any other code returns false and is reported as not
        // handled.
        case 2:
          cancel();
          return true;
        default:
          return false;
      }
    }
  }
}
