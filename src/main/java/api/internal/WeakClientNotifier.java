/*
 * When executed, calls core18_2.a on the client. It holds the client only through a WeakReference,
 * so the task does not keep it reachable, and execute does nothing once the client has been
 * collected.
 */
package api.internal;

import java.lang.ref.WeakReference;

/**
 * A task retaining only a weak reference to a client.
 */
public final class WeakClientNotifier extends ManagerTask {
  public final WeakReference<com.google.android.gms.common.api.internal.core18_2> clientRef;

  public WeakClientNotifier(com.google.android.gms.common.api.internal.core18_2 client) {
    this.clientRef = new WeakReference<com.google.android.gms.common.api.internal.core18_2>(client);
  }

  @Override
  public final void execute() {
    com.google.android.gms.common.api.internal.core18_2 apiClient = clientRef.get();
    if (apiClient == null) {
      return;
    }

    com.google.android.gms.common.api.internal.core18_2.a(apiClient);
  }
}
