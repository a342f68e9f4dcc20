/*
 * A lifecycle call held until the delegate exists; its level orders tail trimming.
 */
package dynamic;

public interface PendingAction {
    int level();

    void run(final LifecycleDelegate lifecycleDelegate);
}
