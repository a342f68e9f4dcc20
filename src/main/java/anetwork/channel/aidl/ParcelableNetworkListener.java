/*
 * Defines a Binder IPC contract for network progress, finish, header and status callbacks. The
 * side that receives the calls extends Stub. The calling side gets the listener through
 * asInterface, which hands back the local object within one process and otherwise a Proxy. Each
 * Proxy method writes the interface token and then its arguments into a Parcel and makes a
 * blocking transact call. onTransact reads them back in the same order, runs the method and writes
 * the result. Nullable parcelables go across as a 1 or 0 presence flag followed by the object's
 * fields, so both sides must keep the same argument order and transaction codes.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableNetworkListener extends IInterface {
	public void onProgress(DefaultProgressEvent progress)
			throws RemoteException;

	public void onFinish(DefaultFinishEvent finishEvent) throws RemoteException;

	public boolean onHeader(int statusCode, ParcelableHeader parcelableHeader)
			throws RemoteException;

	public void setCallback(ParcelableCallback callback)
			throws RemoteException;

	public byte getStatus() throws RemoteException;

	public abstract static class Stub extends Binder implements
			ParcelableNetworkListener {
		public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableNetworkListener";
		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION. Proxy and onTransact must use
		 * identical numbers, or a call is dispatched to the wrong case.
		 */
		public static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION;
		public static final int TRANSACTION_onFinish = IBinder.FIRST_CALL_TRANSACTION + 1;
		public static final int TRANSACTION_onHeader = IBinder.FIRST_CALL_TRANSACTION + 2;
		public static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
		public static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 4;

		/**
		 * Registering under DESCRIPTOR makes queryLocalInterface return this object, which lets
		 * asInterface skip the Proxy inside the same process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder owned by this process gives the local implementation.
		 * Any other binder is wrapped in a Proxy that marshals each call.
		 */
		public static ParcelableNetworkListener asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			} else {
				IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
				return (iInterface != null && iInterface instanceof ParcelableNetworkListener) ? (ParcelableNetworkListener) iInterface
						: new Proxy(iBinder);
			}
		}

		/**
		 * Every case first calls enforceInterface, which rejects a parcel whose token is not
		 * DESCRIPTOR. It then reads the arguments in the order the Proxy wrote them. Unknown codes
		 * fall through to Binder's default handling.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case TRANSACTION_onProgress:
				data.enforceInterface(DESCRIPTOR);
				DefaultProgressEvent progress;
				// A zero flag means the sender passed null, so no event fields follow and
				// onProgress receives null.
				if (data.readInt() != 0) {
					progress = DefaultProgressEvent.CREATOR
							.createFromParcel(data);
				} else {
					progress = null;
				}

				this.onProgress(progress);
				// The no-exception header is written first because the Proxy calls readException
				// before reading any result.
				reply.writeNoException();
				return true;
			case TRANSACTION_onFinish:
				data.enforceInterface(DESCRIPTOR);
				DefaultFinishEvent finishEvent;
				if (data.readInt() != 0) {
					finishEvent = DefaultFinishEvent.CREATOR
							.createFromParcel(data);
				} else {
					finishEvent = null;
				}

				this.onFinish(finishEvent);
				reply.writeNoException();
				return true;
			case TRANSACTION_onHeader:
				data.enforceInterface(DESCRIPTOR);
				// statusCode comes before the header presence flag, which mirrors the write order
				// in Proxy.onHeader.
				int statusCode = data.readInt();
				ParcelableHeader header;
				if (data.readInt() != 0) {
					header = ParcelableHeader.HEADER_CREATOR
							.createFromParcel(data);
				} else {
					header = null;
				}

				boolean accepted = this.onHeader(statusCode, header);
				reply.writeNoException();
				// The boolean travels as an int. For example, true is written as 1, and the Proxy
				// treats any nonzero value as true.
				reply.writeInt(accepted ? 1 : 0);
				return true;
			case TRANSACTION_setCallback:
				data.enforceInterface(DESCRIPTOR);
				// When a null binder was sent, asInterface returns null, so setCallback receives
				// null.
				this.setCallback(ParcelableCallback.Stub
						.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_getStatus:
				data.enforceInterface(DESCRIPTOR);
				byte status = this.getStatus();
				reply.writeNoException();
				reply.writeByte(status);
				return true;
			// Answers the framework's descriptor query without a token check.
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

		public static class Proxy implements ParcelableNetworkListener {
			public IBinder remote;

			public Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public void onProgress(DefaultProgressEvent progress)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (progress != null) {
						data.writeInt(1);
						progress.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					// Flags 0 make this a two-way call that blocks until the remote onTransact has
					// filled the reply.
					this.remote.transact(Stub.TRANSACTION_onProgress, data,
							reply, 0);
					reply.readException();
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}

			}

			public void onFinish(DefaultFinishEvent finishEvent)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (finishEvent != null) {
						data.writeInt(1);
						finishEvent.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					this.remote.transact(Stub.TRANSACTION_onFinish, data, reply,
							0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

			public boolean onHeader(int statusCode,
					ParcelableHeader parcelableHeader) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				boolean result;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(statusCode);
					if (parcelableHeader != null) {
						data.writeInt(1);
						parcelableHeader.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.remote.transact(Stub.TRANSACTION_onHeader, data, reply,
							0);
					reply.readException();
					// The result is read only after the exception header, matching the order
					// onTransact writes them.
					result = reply.readInt() != 0;
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setCallback(
					 ParcelableCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					IBinder callbackBinder;
					if (callback != null) {
						// Only the callback's binder crosses the process boundary. The receiver
						// rebuilds an interface from it with ParcelableCallback.Stub.asInterface.
						callbackBinder = callback.asBinder();
					} else {
						callbackBinder = null;
					}

					data.writeStrongBinder(callbackBinder);
					this.remote.transact(Stub.TRANSACTION_setCallback, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

			public byte getStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				byte status;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.remote.transact(Stub.TRANSACTION_getStatus, data, reply,
							0);
					reply.readException();
					// The status byte follows the exception header in the reply.
					status = reply.readByte();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return status;
			}
		}
	}
}
