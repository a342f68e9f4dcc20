/*
 * Declares a Binder interface for a network service. execute returns a NetworkResponse copied by
 * value. sendAsync takes a listener binder and returns a future binder. getSession returns a
 * session binder. Implementations extend Stub, and callers obtain the service through asInterface,
 * getting either the local object or a marshalling Proxy. Requests and responses use a 1 or 0
 * presence flag before their fields. Listeners, futures and sessions pass as live binders, so
 * calls on them run in the process that created them.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteNetwork extends IInterface {
	public NetworkResponse execute(ParcelableRequest request)
			throws RemoteException;

	public ParcelableFuture sendAsync(
			ParcelableRequest request, ParcelableNetworkListener callback)
			throws RemoteException;

	public RemoteSession getSession(
			ParcelableRequest request) throws RemoteException;

	public abstract static class Stub extends Binder implements RemoteNetwork {
		public static final String DESCRIPTOR = "anetwork.channel.aidl.RemoteNetwork";
		/**
		 * Proxy and onTransact must agree on each code and on the argument order for that code.
		 */
		public static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;
		public static final int TRANSACTION_sendAsync = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_getSession = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null, a same-process binder gives the local object, and any other
		 * binder is wrapped in a Proxy.
		 */
		public static RemoteNetwork asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			} else {
				IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
				return (iInterface != null && iInterface instanceof RemoteNetwork) ? (RemoteNetwork) iInterface
						: new Proxy(iBinder);
			}
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case TRANSACTION_execute:
				data.enforceInterface(DESCRIPTOR);
				ParcelableRequest executeRequest;
				// A zero flag means the caller passed a null request and no request fields follow.
				if (data.readInt() != 0) {
					executeRequest = ParcelableRequest.CREATOR.createFromParcel(data);
				} else {
					executeRequest = null;
				}

				// The response is serialized into the reply after the exception header, behind its
				// own presence flag.
				NetworkResponse response = this.execute(executeRequest);
				reply.writeNoException();
				if (response != null) {
					reply.writeInt(1);
					// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking this write as a return
					// value. The Proxy writes requests with 0.
					response.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}

				return true;
			case TRANSACTION_sendAsync:
				data.enforceInterface(DESCRIPTOR);
				ParcelableRequest asyncRequest;
				if (data.readInt() != 0) {
					asyncRequest = ParcelableRequest.CREATOR.createFromParcel(data);
				} else {
					asyncRequest = null;
				}

				// The listener binder is read after the request, the same order sendAsync writes
				// them. It is wrapped so the implementation can call back into the caller's
				// process.
				ParcelableFuture future = this
						.sendAsync(
								asyncRequest,
								ParcelableNetworkListener.Stub
										.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				// The future is sent as a binder rather than copied, and a null future becomes a
				// null binder.
				reply.writeStrongBinder(future != null ? future.asBinder() : null);
				return true;
			case TRANSACTION_getSession:
				data.enforceInterface(DESCRIPTOR);
				ParcelableRequest sessionRequest;
				if (data.readInt() != 0) {
					sessionRequest = ParcelableRequest.CREATOR.createFromParcel(data);
				} else {
					sessionRequest = null;
				}

				RemoteSession session = this
						.getSession(sessionRequest);
				reply.writeNoException();
				// The session is likewise returned as a binder, with null written when no session
				// exists.
				reply.writeStrongBinder(session != null ? session.asBinder() : null);
				return true;
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public static class Proxy implements RemoteNetwork {
			public IBinder remote;

			public Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public NetworkResponse execute(ParcelableRequest request)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (request != null) {
						data.writeInt(1);
						request.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					this.remote.transact(Stub.TRANSACTION_execute, data, reply,
							0);
					reply.readException();
					NetworkResponse response;
					// Mirrors the service side: a nonzero flag means response fields follow.
					if (reply.readInt() != 0) {
						response = NetworkResponse.CREATOR.createFromParcel(reply);
					} else {
						response = null;
					}

					return response;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public ParcelableFuture sendAsync(
					ParcelableRequest request, ParcelableNetworkListener callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (request != null) {
						data.writeInt(1);
						request.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					IBinder callbackBinder;
					if (callback != null) {
						callbackBinder = callback.asBinder();
					} else {
						callbackBinder = null;
					}

					data.writeStrongBinder(callbackBinder);
					this.remote.transact(Stub.TRANSACTION_sendAsync, data, reply,
							0);
					reply.readException();
					// asInterface returns null for a null binder, so a null future on the service
					// side reaches the caller as null.
					return ParcelableFuture.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public RemoteSession getSession(
					ParcelableRequest request) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (request != null) {
						data.writeInt(1);
						request.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					this.remote.transact(Stub.TRANSACTION_getSession, data, reply,
							0);
					reply.readException();
					// The session comes back as a Proxy or a local object, depending on which
					// process owns the binder.
					return RemoteSession.Stub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
