/*
 * On success, completes the stored TaskCompletionSource with a StringPair whose first is null and
 * whose second is the String result.
 */
package c5;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.OnSuccessListener;

public final class StringResultListener implements OnSuccessListener {
   public final TaskCompletionSource taskSource;

    public StringResultListener(PendingRequestHelper helper, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onSuccess(Object o) {
        // A result that is not a String throws ClassCastException and leaves the source
        // uncompleted.
        final String string = (String)o;
        this.taskSource.setResult(new StringPair(null, string));
    }
}
