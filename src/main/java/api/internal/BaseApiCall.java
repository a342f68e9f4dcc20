package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.core22_2;

/**
 * A call against a remote service that holds methods to process the results. {@link
 * #execute(core22_2)} runs the call, and {@link #notifyCompletion(CompletionNotifier, boolean)}
 * reports its completion.
 */
public abstract class BaseApiCall {

  /** The run type of this call. */
  public final int callType;

  /**
   * Creates a new ApiCall for the given runType.
   *
   * @param runType the run type for this call.
   */
  public BaseApiCall(int runType) {
    // Fixed for the life of the call.
    this.callType = runType;
  }

  /**
   * The message is the exception's simple class name, then ": ", then its localized message. For
   * example, DeadObjectException with message "x" gives "DeadObjectException: x". A null message
   * appears as "null".
   */
  public static Status createStatus(RemoteException remoteException) {
    String simpleClassName = remoteException.getClass().getSimpleName();
    String message = remoteException.getLocalizedMessage();
    return new Status(
        19,
        simpleClassName + ": " + message);
  }

  /** Implementations should fail the corresponding task with the provided status. */
  public abstract void setFailure(@NonNull Status status);

  /** Implementations should fail the corresponding task with the provided exception. */
  public abstract void fail(@NonNull Exception exception);

  /**
   * Executes this call against the given {@code holder}.
   *
   * @param holder the client holder to execute this call against.
   */
  public abstract void execute(core22_2<?> holder) throws DeadObjectException;

  /**
   * Notifies that an execution has completed one way or the other.
   *
   * @param notifier is responsible for notifying the results of the task back to the caller.
   * @param normal is true if the task has finished normally.
   */
  public abstract void notifyCompletion(@NonNull CompletionNotifier notifier, boolean normal);
}
