/*
 * Shared Runnable whose run does nothing; reuse INSTANCE.
 */
package api.internal;

public final class NoOpRunnable implements Runnable {
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public final void run() { }
}
