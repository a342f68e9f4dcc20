/*
 * Pairs an ApiKey with a new TaskCompletionSource of Boolean, so whoever holds the pair can
 * complete the task once the work for that key is done.
 */
package api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiKeyTask {
    public final ApiKey<?> apiKey;
    public final TaskCompletionSource<Boolean> taskSource;

    public ApiKeyTask(ApiKey<?> apiKey) {
        this.taskSource = new TaskCompletionSource<>();
        this.apiKey = apiKey;
    }

    public final ApiKey<?> getApiKey() {
        return this.apiKey;
    }

    public final TaskCompletionSource<Boolean> getTaskSource() {
        return this.taskSource;
    }
}
