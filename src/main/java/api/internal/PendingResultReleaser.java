package api.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Uses a finalizer to hand the wrapped result back to {@link BasePendingResult} once this
 * object is collected.
 */
public final class PendingResultReleaser {
  public final BasePendingResult result;

  public PendingResultReleaser(BasePendingResult result, ReleaseToken token) {
    this.result = result;
  }

  @Override
  public final void finalize() throws Throwable {
    BasePendingResult.core21(BasePendingResult.core19(result));
    super.finalize();
  }
}
