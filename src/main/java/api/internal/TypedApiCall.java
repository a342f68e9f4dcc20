package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.core22_2;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An ApiCall which is expected to be returning results of a specified type.
 *
 * @param <T> the type of result returned by this call.
 */
public abstract class TypedApiCall<T> extends FeatureApiCall {

  /**
   * Every outcome of execute(), whether success, RemoteException or RuntimeException, ends up on
   * this task.
   */
  public final TaskCompletionSource<T> taskSource;

  /**
   * Creates a new {@code TypedApiCall} with the given {@code callType} and {@code taskSource}.
   *
   * @param callType the run type for this call.
   * @param taskSource the task source to fulfill.
   */
  public TypedApiCall(int callType, TaskCompletionSource<T> taskSource) {
    super(callType);
    this.taskSource = taskSource;
  }

  /**
   * Calls this ApiCall's {@link #doExecute(core22_2)} implementation, recording common failures
   * like RemoteException or RuntimeException and sending them to the {@link
   * TaskCompletionSource}. A {@link DeadObjectException} is recorded as well and then rethrown.
   *
   * <p>{@inheritDoc}
   */
  @Override
  public final void execute(core22_2<?> holder) throws DeadObjectException {

    // DeadObjectException extends RemoteException, so its catch has to come first. It fails the
    // task and is also rethrown so the caller sees the dead binder.
    try {
      doExecute(holder);
    } catch (DeadObjectException e) {
      setFailure(createStatus(e));
      throw e;
    } catch (RemoteException e) {
      setFailure(createStatus(e));
    } catch (RuntimeException e) {
      // Runtime exceptions reach the task as they are, not wrapped in an ApiException.
      taskSource.setException(e);
    }
  }

  /**
   * Runs this API Call against the given {@code holder}.
   *
   * @param holder the client holder to execute this call against.
   * @throws RemoteException to indicate connection failure.
   */
  public abstract void doExecute(core22_2<?> holder) throws RemoteException;

  /** {@inheritDoc} */
  @Override
  public final void setFailure(@NonNull Status status) {
    // Failure statuses reach the task wrapped in an ApiException, with the status unchanged.
    taskSource.setException(new ApiException(status));
  }

  /** {@inheritDoc} */
  @Override
  public final void fail(@NonNull Exception exception) {
    taskSource.setException(exception);
  }

  /** Does nothing by default. */
  @Override
  public void notifyCompletion(
      @NonNull CompletionNotifier notifier, boolean finishedSuccessfully) {}
}
