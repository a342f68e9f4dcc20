/*
 * Tallies the outcomes of a fixed number of tasks and completes one Void task when all have
 * reported. Each callback updates its counter under the lock and then runs checkCompletion.
 * checkCompletion acts only on the call that brings the three counters' sum exactly to totalCount.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

/**
 * 集成了{@link TaskListener}的有状态实现
 */
public final class CompletionCounter implements TaskListener<Object> {
    public final SettableTask<Void> completionSource;
    // 根据 successCount + failureCount + cancelCount 是否等于 totalCount 判断完成
    public final int totalCount;
    public final Object lock;
    @GuardedBy("mLock")
    // (6.) 取消了，一样算终态 直到(7.)一起处理
    public boolean cancelled;

    @GuardedBy("mLock")
    public int successCount;
    @GuardedBy("mLock")
    public int failureCount;
    @GuardedBy("mLock")
    public int cancelCount;

    /**
     * Holds only the most recent failure; a later failure replaces an earlier one, though
     * failureCount still counts both.
     */
    @GuardedBy("mLock")
    public Exception exception;

    public CompletionCounter(int totalCount, SettableTask<Void> completionSource) {
        lock = new Object();
        this.totalCount = totalCount;
        this.completionSource = completionSource;
    }

    @Override
    public final void onSuccess(Object o) {
        synchronized (lock) {
            ++successCount;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        synchronized (lock) {
            ++failureCount;
            exception = e;
            checkCompletion();
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (lock) {
            cancelCount++;
            cancelled = true;
            checkCompletion();
        }
    }

    @GuardedBy("mLock")
    public final void checkCompletion() {
        // With a totalCount of zero the first report already makes the sum 1, and reports past
        // totalCount overshoot it, so neither case completes the source here.
        if (successCount + failureCount + cancelCount != totalCount) {
            return;
        }
        // Failure wins over cancellation, which wins over success. For example, totalCount 3 with
        // one success, one failure and one cancel yields an ExecutionException reading 1 out of 3
        // underlying tasks failed.
        if (exception != null) {
            completionSource.setException(new ExecutionException(
                    failureCount
                            + " out of "
                            + totalCount
                            + " underlying tasks failed",
                    exception));
        } else if (cancelled) {
            // (7.)
            completionSource.setCanceled();
        } else {
            completionSource.setResult(null);
        }
    }
}
