/*
 * Callback that MessageDeliveryManager calls on its caller's thread with each delivered id.
 */
package observer;

/**
 * Told the id (as a string) of each IM message the broker confirmed.
 */
public interface MessageObserver {
    void update(String id);
}
