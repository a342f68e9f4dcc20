/*
 * Holds status listeners in a copy-on-write list and sends each status string to every registered
 * listener.
 */
package status;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    public CopyOnWriteArrayList<StatusListener> listeners = new CopyOnWriteArrayList<>();

    public void notifyListeners(String status) {
        // The loop walks a snapshot, so adding or removing listeners during a callback does not
        // break it.
        for (StatusListener listener : listeners) {
            listener.update(status);
        }
    }

    public void clear() {
        listeners.clear();
    }

    public void add(StatusListener listener) {
        listeners.add(listener);
    }

    public void remove(StatusListener listener) {
        listeners.remove(listener);
    }
}
