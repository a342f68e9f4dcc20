/*
 * Holds one executor, named GAC_Executor, that is built once when the class is initialized and
 * then shared by every caller of getExecutor.
 */
package api.internal;

import java.util.concurrent.ExecutorService;

import h4.ExecutorFactoryProvider;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

/**
 * Holds the shared executor named "GAC_Executor".
 */
public final class CredentialsService {
  public static final ExecutorService GAC_EXECUTOR = ExecutorFactoryProvider.getFactory()
    .newThreadPool(2, new NamedThreadFactory("GAC_Executor"), 2);

  public static ExecutorService getExecutor() {
    return GAC_EXECUTOR;
  }
}
