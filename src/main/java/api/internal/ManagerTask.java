package api.internal;

/**
 * A unit of work.
 */
public abstract class ManagerTask {
  /**
   * Callers only invoke execute; the whole unit of work lives there.
   */
  public abstract void execute();
}
