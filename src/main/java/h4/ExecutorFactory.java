/*
 * Abstracts how executor services are created, so ExecutorFactoryProvider can hand out a
 * replaceable implementation.
 */
package h4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
  ExecutorService newThreadPool(int corePoolSize, ThreadFactory threadFactory, int type);

  ExecutorService newDefaultPool(int maxThreadPriority, int type);

  ExecutorService newSingleThreadPool(ThreadFactory threadFactory, int type);
}
