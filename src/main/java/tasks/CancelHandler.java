/*
 * Single no-argument callback that CancellationToken.register accepts.
 */
package tasks;

/**
 * 一个操作
 */
public interface CancelHandler {
    void onCancel();
}
