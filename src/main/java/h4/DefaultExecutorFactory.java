/*
 * Builds fixed-size thread pools with unbounded queues whose threads, core threads included, exit
 * after 60 idle seconds. The default pool has four threads from the platform's default thread
 * factory. The single-thread pool uses the caller's thread factory.
 */
package h4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultExecutorFactory implements ExecutorFactory {
  public DefaultExecutorFactory() {}

  /**
   * The argument is ignored.
   */
  public DefaultExecutorFactory(ExecutorFactoryArgs args) {}

  /**
   * The type argument does not affect the pool that is built.
   */
  @Override
  public final ExecutorService newThreadPool(int corePoolSize, ThreadFactory threadFactory, int type) {
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(
            corePoolSize,
            corePoolSize,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            threadFactory);
    // Idle core threads are released after the keep-alive time.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // The wrapper hides the ThreadPoolExecutor so callers cannot cast it and change its settings.
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }

  @Override
  public final ExecutorService newDefaultPool(int maxThreadPriority, int type) {
    // maxThreadPriority is not applied, and the caller's type is replaced by 2.
    return newThreadPool(4, Executors.defaultThreadFactory(), 2);
  }

  @Override
  public final ExecutorService newSingleThreadPool(ThreadFactory threadFactory, int type) {
    return newThreadPool(1, threadFactory, 1);
  }
}
