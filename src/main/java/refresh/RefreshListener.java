/*
 * Return true from onRefresh to stay subscribed for the next invalidation.
 */
package refresh;

/**
 * Listener of drawable.PreDrawable: told on each invalidation; returning false unsubscribes it.
 */
public interface RefreshListener {
    boolean onRefresh();
}
