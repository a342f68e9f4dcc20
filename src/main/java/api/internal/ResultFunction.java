package api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.Transform;
import tasks.TaskResult;

/**
 * Fails when the listener was already unregistered.
 */
public final class ResultFunction implements Transform {
  @Override
  public final Object apply(@NonNull TaskResult result) throws Exception {
    // The value must be a Boolean: false fails with status 13, and null throws when unboxed.
    if (!(Boolean) result.getValue()) throw new ApiException(new Status(13, "listener already unregistered"));
    return null;
  }
}
