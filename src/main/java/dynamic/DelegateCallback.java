/*
 * Callback given a fragment's lifecycle delegate once it has been created.
 */
package dynamic;

/**
 * Told when a fragment's lifecycle delegate has been created.
 */
public interface DelegateCallback<T extends LifecycleDelegate> {
    void onDelegateCreated(T delegate);
}
