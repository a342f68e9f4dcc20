/*
 * Binder interface for remote control of a fragment, plus the Stub that turns incoming
 * transactions into calls on a local implementation. asInterface picks a same-process
 * implementation when the binder has one, and otherwise a FragmentWrapperProxy. On the receiving
 * side, core21 maps each transaction code from 2 to 27 to one interface method. It reads that
 * method's arguments from the request parcel in order, invokes it, then writes an exception-free
 * header followed by any result into the reply.
 */
package dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IFragmentWrapper extends IInterface {
    /**
     * Extends core10_2 with the interface descriptor; FragmentWrapper is its concrete
     * implementation in this package.
     */
    abstract class Stub extends com.google.android.gms.internal.common.core10_2 implements IFragmentWrapper {
        /**
         * A null binder gives null. queryLocalInterface finds the implementation registered under
         * the descriptor when caller and object share a process, so the call avoids a binder round
         * trip; otherwise a proxy wraps the binder.
         */
        @NonNull
        public static IFragmentWrapper asInterface(@NonNull final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IFragmentWrapper");
            if (queryLocalInterface instanceof IFragmentWrapper) {
                return (IFragmentWrapper) queryLocalInterface;
            }
            return new FragmentWrapperProxy(iBinder);
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IFragmentWrapper");
        }

        /**
         * parcel carries the request arguments and parcel2 receives the reply. Returning true
         * marks the code as handled; any code not listed, including 1, returns false.
         */
        @Override
        public final boolean core21(final int code, @NonNull final Parcel parcel, @NonNull final Parcel parcel2, final int flags) throws RemoteException {
            switch (code) {
                default: {
                    return false;
                }
                case 27: {
                    // The argument arrives as a strong binder and is turned back into an
                    // IObjectWrapper before the call.
                    this.unregisterForContextMenu(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                }
                case 26: {
                    // The Intent is read before the request code; reads must follow the order in
                    // which the caller wrote the values, or later values come out of the wrong
                    // bytes.
                    this.startActivityForResult(com.google.android.gms.internal.common.core11_2.core2(parcel, Intent.CREATOR), parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                }
                case 25: {
                    this.startActivity(com.google.android.gms.internal.common.core11_2.core2(parcel, Intent.CREATOR));
                    parcel2.writeNoException();
                    return true;
                }
                case 24: {
                    // Codes 21 to 24 each read one boolean argument through core11_2.core7 and
                    // reply with nothing beyond the header.
                    this.setUserVisibleHint(com.google.android.gms.internal.common.core11_2.core7(parcel));
                    parcel2.writeNoException();
                    return true;
                }
                case 23: {
                    this.setRetainInstance(com.google.android.gms.internal.common.core11_2.core7(parcel));
                    parcel2.writeNoException();
                    return true;
                }
                case 22: {
                    this.setMenuVisibility(com.google.android.gms.internal.common.core11_2.core7(parcel));
                    parcel2.writeNoException();
                    return true;
                }
                case 21: {
                    this.setHasOptionsMenu(com.google.android.gms.internal.common.core11_2.core7(parcel));
                    parcel2.writeNoException();
                    return true;
                }
                case 20: {
                    this.registerForContextMenu(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                }
                case 19: {
                    final boolean visible = this.isVisible();
                    // writeNoException comes before the result because the caller reads the
                    // exception header first; writing the value first would shift every later
                    // read.
                    parcel2.writeNoException();
                    // Boolean results from codes 7, 11 and 13 to 19 are written with
                    // core11_2.core3.
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, visible);
                    return true;
                }
                case 18: {
                    final boolean resumed = this.isResumed();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, resumed);
                    return true;
                }
                case 17: {
                    final boolean removing = this.isRemoving();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, removing);
                    return true;
                }
                case 16: {
                    final boolean inLayout = this.isInLayout();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, inLayout);
                    return true;
                }
                case 15: {
                    final boolean hidden = this.isHidden();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, hidden);
                    return true;
                }
                case 14: {
                    final boolean detached = this.isDetached();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, detached);
                    return true;
                }
                case 13: {
                    final boolean added = this.isAdded();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, added);
                    return true;
                }
                case 12: {
                    final IObjectWrapper view = this.getView();
                    parcel2.writeNoException();
                    // Interface-typed results, such as the view, resources, activity and related
                    // fragments, go out through core11_2.core6.
                    com.google.android.gms.internal.common.core11_2.core6(parcel2, view);
                    return true;
                }
                case 11: {
                    final boolean userVisibleHint = this.getUserVisibleHint();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, userVisibleHint);
                    return true;
                }
                case 10: {
                    final int targetRequestCode = this.getTargetRequestCode();
                    parcel2.writeNoException();
                    // Plain int and String results use the Parcel methods directly.
                    parcel2.writeInt(targetRequestCode);
                    return true;
                }
                case 9: {
                    final IFragmentWrapper targetFragment = this.getTargetFragment();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core6(parcel2, targetFragment);
                    return true;
                }
                case 8: {
                    final String tag = this.getTag();
                    parcel2.writeNoException();
                    parcel2.writeString(tag);
                    return true;
                }
                case 7: {
                    final boolean retainInstance = this.getRetainInstance();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core3(parcel2, retainInstance);
                    return true;
                }
                case 6: {
                    final IObjectWrapper resources = this.getResources();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core6(parcel2, resources);
                    return true;
                }
                case 5: {
                    final IFragmentWrapper parentFragment = this.getParentFragment();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core6(parcel2, parentFragment);
                    return true;
                }
                case 4: {
                    final int id = this.getId();
                    parcel2.writeNoException();
                    parcel2.writeInt(id);
                    return true;
                }
                case 3: {
                    final Bundle arguments = this.getArguments();
                    parcel2.writeNoException();
                    // The arguments Bundle, possibly null, is written with core11_2.core5.
                    com.google.android.gms.internal.common.core11_2.core5(parcel2, arguments);
                    return true;
                }
                case 2: {
                    final IObjectWrapper activity = this.getActivity();
                    parcel2.writeNoException();
                    com.google.android.gms.internal.common.core11_2.core6(parcel2, activity);
                    return true;
                }
            }
        }
    }

    /**
     * Dispatched from transaction code 23, with a boolean read from the request.
     */
    void setRetainInstance(final boolean retain) throws RemoteException;

    /**
     * Code 25; the Intent is rebuilt from the parcel with Intent.CREATOR.
     */
    void startActivity(@NonNull final Intent intent) throws RemoteException;

    /**
     * Code 26; FragmentWrapper passes both values on to Fragment.startActivityForResult.
     */
    void startActivityForResult(@NonNull final Intent intent, final int requestCode) throws RemoteException;

    /**
     * Code 2; the activity travels as an IObjectWrapper binder.
     */
    @NonNull
    IObjectWrapper getActivity() throws RemoteException;

    /**
     * Code 9; null when the fragment has no target.
     */
    @Nullable
    IFragmentWrapper getTargetFragment() throws RemoteException;

    /**
     * Code 6; the resources travel wrapped, like the activity.
     */
    @NonNull
    IObjectWrapper getResources() throws RemoteException;

    @Nullable
    String getTag() throws RemoteException;

    boolean isAdded() throws RemoteException;

    @Nullable
    Bundle getArguments() throws RemoteException;

    boolean getRetainInstance() throws RemoteException;

    boolean getUserVisibleHint() throws RemoteException;

    /**
     * Code 4; written to the reply as a plain int.
     */
    int getId() throws RemoteException;

    int getTargetRequestCode() throws RemoteException;

    @NonNull
    IObjectWrapper getView() throws RemoteException;

    /**
     * Code 5; null when there is no parent fragment.
     */
    @Nullable
    IFragmentWrapper getParentFragment() throws RemoteException;

    boolean isRemoving() throws RemoteException;

    /**
     * Code 27; the view arrives wrapped and FragmentWrapper unwraps it to a View.
     */
    void unregisterForContextMenu(@NonNull final IObjectWrapper view) throws RemoteException;

    boolean isResumed() throws RemoteException;

    boolean isDetached() throws RemoteException;

    void setHasOptionsMenu(final boolean hasMenu) throws RemoteException;

    void setUserVisibleHint(final boolean isVisibleToUser) throws RemoteException;

    boolean isHidden() throws RemoteException;

    void setMenuVisibility(final boolean menuVisible) throws RemoteException;

    /**
     * Code 20; counterpart of unregisterForContextMenu, with the same argument handling.
     */
    void registerForContextMenu(@NonNull final IObjectWrapper view) throws RemoteException;

    boolean isVisible() throws RemoteException;

    boolean isInLayout() throws RemoteException;
}
