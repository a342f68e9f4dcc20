/*
 * Keeps every auto-managed client in a SparseArray keyed by its caller-chosen id, each paired with
 * an AutoManageConnectionListener that sends the client's connection failures to
 * onClientConnectionFailed with that id. onStart connects all clients only when no pending error
 * is held, and onStop disconnects them all. When a failure cannot be resolved, onResolutionFailed
 * drops the failing client and forwards the result to that client's own listener, while
 * onClientsFailed reconnects every client. getInstance reuses the helper already registered on the
 * activity's fragment or creates one that registers itself.
 */
package api.internal;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import app.connection.Preconditions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Fragment to handle the life cycle of multiple clients and fail gracefully in the case of
 * connection errors.
 */
public final class AutoManageHelper extends ResolutionHelper {

  /**
   * Keyed by client id, so positions and keys differ: getListener takes a position from 0 to
   * size()-1, while get, remove and indexOfKey take the id.
   */
  public final SparseArray<AutoManageConnectionListener> clients = new SparseArray<>();

  @Override
  public final void onResolutionFailed(ConnectionResult result, int clientId) {
    Log.w("AutoManageHelper", "Unresolved error while connecting client. Stopping auto-manage.");
    // A negative id means no failing client was recorded; the error is logged and no client is
    // removed or notified.
    if (clientId < 0) {
      Exception exception = new Exception();
      Log.wtf("AutoManageHelper", "AutoManageLifecycleHelper received onErrorResolutionFailed callback but no failing client ID is set", exception);
      return;
    }

    AutoManageConnectionListener connectionFailedListener = clients.get(clientId);
    if (connectionFailedListener != null) {
      // Removal comes first, so the client is unregistered and disconnected before the caller's
      // listener, if any, receives the result; an id no longer in the map is ignored.
      removeClient(clientId);
      OnConnectionFailedListener onFailedListener = connectionFailedListener.listener;
      if (onFailedListener != null) {
        onFailedListener.onConnectionFailed(result);
      }
    }
  }

  @Override
  public final void onClientsFailed() {
    // Walks entries by position, so every managed client is asked to connect again whatever its
    // id.
    for (int i = 0; i < clients.size(); i++) {
      AutoManageConnectionListener client = getListener(i);
      if (client != null) {
        client.client.connect();
      }
    }
  }

  public AutoManageHelper(LifecycleFragment fragment) {
    super(fragment, GoogleApiAvailability.getInstance());
    // Registering under the same key that getInstance looks up makes later getInstance calls for
    // this fragment return this helper.
    fragment.addCallback("AutoManageHelper", this);
  }

  public static AutoManageHelper getInstance(LifecycleActivity activity) {
    LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
    AutoManageHelper helper = fragment.getCallback("AutoManageHelper", AutoManageHelper.class);
    if (helper != null) {
      return helper;
    }
    return new AutoManageHelper(fragment);
  }

  @Nullable
  public final AutoManageConnectionListener getListener(int index) {
    // Out-of-range positions return null instead of throwing; with two clients, position 2 gives
    // null.
    if (clients.size() <= index) {
      return null;
    }
    return clients.get(clients.keyAt(index));
  }

  /**
   * Starts connection for an automanaged fragment.
   *
   * @param clientId An identifier for the client to be managed.
   * @param client The client to be managed.
   * @param connectionFailedListener A failure listener to which client connection errors are
   * propagated.(Optional)
   */
  public final void autoManage(int clientId, GoogleApiClient client, @Nullable GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    Preconditions.checkNotNull(client, "GoogleApiClient instance cannot be null");
    // A second autoManage with an id already present fails this check, so each id maps to one
    // client.
    Preconditions.checkState(clients.indexOfKey(clientId) < 0, new StringBuilder(54).append("Already managing a GoogleApiClient with id ").append(clientId).toString());

    PendingError result = pendingError.get();
    boolean state = resolving;
    String stateStr = String.valueOf(result);
    Log.d("AutoManageHelper", new StringBuilder(49 + stateStr.length()).append("starting AutoManage for client ").append(clientId).append(" ").append(state).append(" ").append(stateStr).toString());

    AutoManageConnectionListener connectionListener = new AutoManageConnectionListener(this, clientId, client, connectionFailedListener);
    // The listener is registered on the client before the entry is stored, so later failures reach
    // onClientConnectionFailed with this id.
    client.registerConnectionFailedListener(connectionListener);
    clients.put(clientId, connectionListener);

    // Otherwise the client stays unconnected until onStart runs with no pending error.
    if (resolving && result == null) {
      Log.d("AutoManageHelper", "connecting ".concat(client.toString()));
      client.connect();
    }
  }

  public final void removeClient(int clientId) {
    AutoManageConnectionListener connectionListener = clients.get(clientId);
    clients.remove(clientId);
    if (connectionListener != null) {
      connectionListener.client.unregisterConnectionFailedListener(connectionListener);
      connectionListener.client.disconnect();
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    boolean state = resolving;
    String valStr = String.valueOf(clients);
    Log.d("AutoManageHelper", new StringBuilder(14 + valStr.length()).append("onStart ").append(state).append(" ").append(valStr).toString());
    // While an error is pending, start leaves clients disconnected; onStop still disconnects all
    // of them.
    if (pendingError.get() == null) {
      for (int i = 0; i < clients.size(); i++) {
        AutoManageConnectionListener listener = getListener(i);
        if (listener != null) {
          listener.client.connect();
        }
      }
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    for (int i = 0; i < clients.size(); i++) {
      AutoManageConnectionListener listener = getListener(i);
      if (listener != null) {
        listener.client.disconnect();
      }
    }
  }

  @Override
  public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    for (int i = 0; i < clients.size(); i++) {
      AutoManageConnectionListener listener = getListener(i);
      if (listener != null) {
        writer.append(prefix).append("GoogleApiClient #").print(listener.clientId);
        writer.println(":");
        // Each client dumps under its header with the prefix indented by two more spaces.
        listener.client.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
      }
    }
  }
}
