package c5;

import com.google.android.gms.tasks.TaskCompletionSource;
import o4.core8;

/**
 * On success, completes taskSource with a StringPair whose first value is always null.
 */
public final class StringResultListener implements core8 {
   public final TaskCompletionSource taskSource;

    public StringResultListener(PendingRequestHelper helper, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onSuccess(Object o) {
        final String string = (String)o;
        this.taskSource.core4(new StringPair(null, string));
    }
}
