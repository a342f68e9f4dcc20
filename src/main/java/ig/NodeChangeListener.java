/*
 * Callback that receives a jsoup Node and its position when the node is added or removed.
 */
package ig;

import org.jsoup.nodes.Node;

public interface NodeChangeListener {
    void onNodeAdded(final Node node, final int position);

    void onNodeRemoved(final Node node, final int position);
}
