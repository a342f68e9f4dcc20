/*
 * Abstract adapter that reports a page count, builds a PageScroller for each page index and builds
 * one PageChangeListener. Registered DataSetObservers are told about changes or invalidation
 * through one shared DataSetObservable.
 */
package le;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class PageAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public abstract PageScroller createPage(Context context, int i);
    public abstract PageChangeListener createListener(Context context);

    public abstract int getCount();

    /**
     * Returns 1.0 for every index unless a subclass overrides it.
     */
    public float getPageWidth(Context context, int i) {
        return 1.0f;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

}
