/*
 * Listener for lifecycle events such as prepare, start, pause, resume, stop, cancel, completion
 * and release, plus progress values, active-state changes and two kinds of failure that each carry
 * a status code and an error code.
 */
package pb;

public interface Listener {
    void onPaused();

    void onStarted();

    void onFailed(int sdkStatusCode, int sdkErrorCode);

    void onReleased();

    void onError(int sdkStatusCode, int sdkErrorCode);

    void onStopped();

    void onPrepared();

    void onResumed();

    void onCancelled();

    void onCompleted();

    void onProgress(int progress);

    void onStateChanged(boolean active);

}
