/*
 * Client-side binder proxy for the sign-in service interface named in the constructor. Each method
 * starts a request parcel and writes the callback first, then the request object, a token string,
 * or both. It then sends the parcel with a fixed transaction code: 1 for begin sign-in, 2 for
 * sign-out, 3 for the sign-in intent and 4 for the phone-number hint. The service reads fields in
 * that order, so writes must not be reordered.
 */
package f4;

import com.google.android.gms.internal.common.core11_2;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class SignInServiceProxy extends RpcProxy implements
    IInterface {

  public SignInServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.auth.api.identity.internal.ISignInService");
  }

  public final void beginSignIn(BeginSignInCallback callback, BeginSignInRequest request)
      throws RemoteException {
    Parcel parcel = newRequestParcel();
    core11_2.core6(parcel, callback);
    core11_2.core4(parcel, request);
    transact(1, parcel);
  }

  public final void signOut(com.google.android.gms.common.api.internal.IStatusCallback callback, String token)
      throws RemoteException {
    Parcel parcel = newRequestParcel();
    core11_2.core6(parcel, callback);
    // Sign-out sends a token string in place of a request object.
    parcel.writeString(token);
    transact(2, parcel);
  }

  public final void getSignInIntent(SignInIntentCallback callback,
      GetSignInIntentRequest request) throws RemoteException {
    Parcel parcel = newRequestParcel();
    core11_2.core6(parcel, callback);
    core11_2.core4(parcel, request);
    transact(3, parcel);
  }

  public final void requestPhoneNumberHint(PhoneNumberHintCallbackStub callback,
      GetPhoneNumberHintIntentRequest request, String token)
      throws RemoteException {
    Parcel parcel = newRequestParcel();
    core11_2.core6(parcel, callback);
    core11_2.core4(parcel, request);
    // The token is written after the request, matching the order the service reads.
    parcel.writeString(token);
    transact(4, parcel);
  }
}
