/*
 * Callback that receives each new status string sent out by StatusManager.
 */
package status;

public interface StatusListener {
    void update(String status);
}
