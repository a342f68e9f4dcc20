/*
 * Holds the process-wide executor factory, which starts as DefaultExecutorFactory; it is volatile,
 * so a replacement is seen by all threads.
 */
package h4;

public final class ExecutorFactoryProvider {
  public static final ExecutorFactory DEFAULT_FACTORY =
      new DefaultExecutorFactory(null);

  public static volatile ExecutorFactory factory = DEFAULT_FACTORY;

  public static ExecutorFactory getFactory() {
    return factory;
  }
}
