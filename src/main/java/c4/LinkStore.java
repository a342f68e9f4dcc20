/*
 * Keeps links grouped by target key, so the links leading into a node are found in one lookup.
 */
package c4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Links indexed by the key they lead to.
 */
public class LinkStore {
    public final Map<Key, List<Link>> links = new HashMap<>();

    public Collection<Link> getLinks(Key key) {
        List<Link> found = links.get(key);
        // An unknown key gets an immutable empty list; a known key returns the stored list itself,
        // so changing it changes the store.
        return found == null ? Collections.<Link>emptyList() : found;
    }

    public void addLink(Link link) {
        List<Link> list = links.get(link.getTo());
        // The list is created on first use; adding the same link twice stores it twice.
        if (list == null) {
            list = new ArrayList<>();
            links.put(link.getTo(), list);
        }
        list.add(link);
    }
}
