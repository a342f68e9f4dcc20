/*
 * Typed handle that holds the array position of one result in a Batch.
 */
package k3;

import com.google.android.gms.common.api.Result;

public final class BatchResultToken<R extends Result> {
    public final int index;

    public BatchResultToken(int i) {
        this.index = i;
    }
}
