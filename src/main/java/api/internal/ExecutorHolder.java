/*
 * Holds one ExecutorService for the whole process, created once when the class loads. It is a
 * single-thread pool from ExecutorFactoryProvider's factory, and its threads are named through a
 * GAC_Transform NamedThreadFactory.
 */
package api.internal;

import java.util.concurrent.ExecutorService;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import h4.ExecutorFactory;
import h4.ExecutorFactoryProvider;

public final class ExecutorHolder {
  public static final ExecutorService executor;

  static {
    NamedThreadFactory workerThreadFactory = new NamedThreadFactory("GAC_Transform");
    ExecutorFactory factory = ExecutorFactoryProvider.getFactory();
    executor = factory.newSingleThreadPool(workerThreadFactory, 1);
  }

  public static ExecutorService getExecutor() {
    return executor;
  }
}
