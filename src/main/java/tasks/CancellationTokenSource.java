/*
 * Owns one TaskCancellationToken, created with the source, and hands it out as a
 * CancellationToken; cancel forwards to that token.
 */
package tasks;

import androidx.annotation.NonNull;

/**
 * 作为 {@link CancellationToken} 的一个工厂
 */
public class CancellationTokenSource {
    public final TaskCancellationToken token;

    public CancellationTokenSource() {
        token = new TaskCancellationToken();
    }

    public void cancel() {
        token.cancel();
    }

    @NonNull
    public CancellationToken getToken() {
        return token;
    }
}
