/*
 * Lets a thread block until a task ends in any way: success, failure and cancellation each count
 * down the same one-shot latch that both await overloads wait on.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 1.实现了 {@link TaskListener} 的监听
 * 2.不管是成功 失败 还是取消 都会通过 latch 释放 await 的阻塞
 */
public final class BlockingListener implements TaskListener<Object> {
    /**
     * Starts at one, so the first outcome releases all waiters and any later outcome has no
     * effect.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public BlockingListener() {
    }

    public BlockingListener(DummyToken token) {
    }

    public final void await() throws InterruptedException {
        latch.await();
    }

    /**
     * Returns false if the timeout passes before any outcome arrives.
     */
    public final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return latch.await(timeout, unit);
    }


    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        latch.countDown();
    }


    @Override
    public final void onCanceled() {
        latch.countDown();
    }
}
