/*
 * Singleton list of MessageObservers that are told the id of each confirmed message. Observers are
 * notified in registration order on the caller's thread and stay registered until removed or
 * released.
 */
package message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import observer.MessageObserver;

/**
 * Tells the waiting senders that the broker confirmed a message (MQTT deliveryComplete), by id.
 */
public class MessageDeliveryManager {
    private static final MessageDeliveryManager INSTANCE = new MessageDeliveryManager();

    /**
     * Copy-on-write, so adding or removing an observer from another thread does not disturb a
     * notification in progress.
     */
    private final List<MessageObserver> observers = new CopyOnWriteArrayList<>();

    public static MessageDeliveryManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(MessageObserver observer) {
        // Null and an observer already present (by equals) are ignored, so no observer is told
        // twice.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(MessageObserver observer) {
        observers.remove(observer);
    }

    public void onMessageDelivered(String id) {
        for (MessageObserver observer : new ArrayList<>(observers)) {
            observer.update(id);
        }
    }

    /** Drops every waiting sender (on logout). */
    public void release() {
        observers.clear();
    }
}
