package api.internal;

/** Callback that a {@link PendingResultManager} hands to the pending results it tracks. */
public final class ResultRemovalCallback {

  /**
   * Back-reference to the manager whose addPendingResult hands out this callback.
   */
  public final PendingResultManager manager;

  public ResultRemovalCallback(PendingResultManager manager) {
    this.manager = manager;
  }
}
