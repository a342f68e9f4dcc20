package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.core22_2;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An API call that performs a remote method call, then sets the result of its task.
 *
 * @param <ResultT> the type of result returned by this call.
 */
public final class MethodApiCall<ResultT> extends FeatureApiCall {

  /**
   * The remote call, task and mapper are fixed at construction and shared by every execute() of
   * this call.
   */
  public final RemoteCall<Api.AnyClient, ResultT> remoteCall;
  public final TaskCompletionSource<ResultT> taskSource;
  public final ExceptionMapper exceptionMapper;


  /**
   * Creates a new {@link MethodApiCall}.
   *
   * @param runType the run type for this call.
   * @param remoteCall a {@link RemoteCall} that this ApiCall uses to execute remote methods.
   * @param taskSource the {@link TaskCompletionSource} used to convey the state of this call.
   * @param exceptionMapper an {@link ExceptionMapper} that this ApiCall uses to respond to call
   *     failure.
   */
  public MethodApiCall(
      int runType,
      RemoteCall<Api.AnyClient, ResultT> remoteCall,
      TaskCompletionSource<ResultT> taskSource,
      ExceptionMapper exceptionMapper) {
    super(runType);
    this.taskSource = taskSource;
    this.remoteCall = remoteCall;
    this.exceptionMapper = exceptionMapper;

    // Best-effort write calls (run type 2) cannot also auto-resolve missing features.
    if (runType == 2 && remoteCall.autoResolvesFeatures()) {
      throw new IllegalArgumentException(
          "Best-effort write calls cannot pass methods that should auto-" + "resolve missing features.");
    }
  }

  /**
   * Runs this API Call against the given {@code holder}, setting any failures to the {@link
   * TaskCompletionSource}. Any {@link DeadObjectException} will be rethrown instead.
   *
   * <p>{@inheritDoc}
   */
  @Override
  public final void execute(core22_2<?> holder) throws DeadObjectException {
    try {
      remoteCall.accept(holder.core20(), taskSource);
    } catch (DeadObjectException ex) {
      throw ex;
    } catch (RemoteException ex) {
      // Other remote failures become a Status through createStatus and then pass through
      // exceptionMapper.
      setFailure(createStatus(ex));
    } catch (RuntimeException ex) {
      taskSource.setException(ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  public final void setFailure(@NonNull Status status) {
    // The exception type the task sees is whatever the supplied mapper builds from the status.
    taskSource.setException(exceptionMapper.toException(status));
  }

  /** {@inheritDoc} */
  @Override
  public final void fail(@NonNull Exception exception) {
    taskSource.setException(exception);
  }

  /** {@inheritDoc} */
  @Override
  public final void notifyCompletion(@NonNull CompletionNotifier notifier, boolean normal) {
    // The notifier gets this call's task source so it can report that task's outcome.
    notifier.notifyListener(taskSource, normal);
  }

  /** {@inheritDoc} */
  @Override
  public final boolean canAutoResolve(core22_2<?> holder) {
    // The holder is ignored, and the answer depends only on the remote call.
    return remoteCall.autoResolvesFeatures();
  }

  /**
   * {@inheritDoc}
   *
   * <p>This implementation returns the features set on the underlying {@link RemoteCall}, meaning
   * that the Set of required features is not changed by the given {@code holder}.
   */
  @Override
  @Nullable
  public final Feature[] getRequiredFeatures(core22_2<?> holder) {
    return remoteCall.getRequiredFeatures();
  }
}
