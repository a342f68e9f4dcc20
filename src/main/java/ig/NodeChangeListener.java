package ig;

import org.jsoup.nodes.core11_2;

/**
 * Both callbacks receive the affected node together with its position.
 */
public interface NodeChangeListener {
    void onNodeAdded(final core11_2 node, final int position);

    void onNodeRemoved(final core11_2 node, final int position);
}
