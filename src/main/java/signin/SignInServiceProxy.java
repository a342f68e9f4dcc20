/*
 * Client-side binder proxy for ISignInService. Each of its three requests writes the callback
 * binder and then the options into a fresh parcel and transacts with its code: 101 for sign-in,
 * 102 for sign-out and 103 for revoke.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import h4.BaseProxy;
import com.google.android.gms.internal.common.core11_2;

public final class SignInServiceProxy extends BaseProxy implements IInterface {
  public SignInServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
  }

  public final void signIn(SignInCallbacks signInCallbacks, GoogleSignInOptions options)
      throws RemoteException {
    Parcel data = newParcel();
    // Callbacks are written before the options; keep that order the same in all three methods.
    core11_2.core6(data, signInCallbacks);
    core11_2.core4(data, options);
    // Nothing is returned here; the outcome comes back later through the callbacks written above.
    transact(101, data);
  }

  public final void signOut(SignInCallbacks signInCallbacks, GoogleSignInOptions options)
      throws RemoteException {
    Parcel data = newParcel();
    core11_2.core6(data, signInCallbacks);
    core11_2.core4(data, options);
    transact(102, data);
  }

  public final void revoke(SignInCallbacks signInCallbacks, GoogleSignInOptions options)
      throws RemoteException {
    Parcel data = newParcel();
    core11_2.core6(data, signInCallbacks);
    core11_2.core4(data, options);
    transact(103, data);
  }
}
