/*
 * A Continuation that returns null when the task's Boolean result is true and throws an
 * ApiException with status code 13 when it is false.
 */
package api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Fails when the listener was already unregistered.
 */
public final class ResultFunction implements Continuation {
  @Override
  public final Object then(@NonNull Task result) throws Exception {
    if (!(Boolean) result.getResult()) throw new ApiException(new Status(13, "listener already unregistered"));
    return null;
  }
}
