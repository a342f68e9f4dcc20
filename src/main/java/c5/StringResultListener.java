package c5;

import o4.core13_2;
import o4.core8;

/**
 * On success, completes taskSource with a StringPair whose first value is always null.
 */
public final class StringResultListener implements core8 {
   public final core13_2 taskSource;

    public StringResultListener(PendingRequestHelper helper, core13_2 taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onSuccess(Object o) {
        final String string = (String)o;
        this.taskSource.core4(new StringPair(null, string));
    }
}
