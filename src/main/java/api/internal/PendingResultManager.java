/*
 * Tracks pending results so they can be detached together. addPendingResult stores each result and
 * hands it removalCallback through core23; releaseAll gives each tracked result a null callback
 * and drops from the set those for which core22() returns true, keeping the rest.
 */
package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.Result;
import j3.Keep;

public final class PendingResultManager {
  public static final Status CONNECTION_LOST_STATUS =
      new Status(8, "The connection to Google Play services was lost");
  /**
   * Backed by a WeakHashMap, so a result reachable only through this set can be garbage-collected
   * and vanish from it; the wrapper synchronizes each single call.
   */
  @Keep
  public final Set<BasePendingResult<?>> pendingResults =
      Collections.synchronizedSet(
          Collections.newSetFromMap(
              new WeakHashMap<BasePendingResult<?>, Boolean>()));

  public final ResultRemovalCallback removalCallback = new ResultRemovalCallback(this);

  public final void addPendingResult(BasePendingResult<? extends Result> result) {
    pendingResults.add(result);
    result.core23(removalCallback);
  }

  public final void releaseAll() {

    // Need to toArray call to avoid ConcurrentModificationException.
    for (BasePendingResult<?> pendingResult :
        pendingResults.toArray(new BasePendingResult<?>[0])) {
      pendingResult.core23(null);
      if (pendingResult.core22()) {
        pendingResults.remove(pendingResult);
      }
    }
  }
}
