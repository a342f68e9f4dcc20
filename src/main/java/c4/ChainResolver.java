/*
 * Resolves links held in a LinkStore: findLinks keeps the stored links whose source is one of the
 * given nodes, and findChains walks links backwards from a key, extending a Chain until it reaches
 * a node with no stored links. Every public method locks the resolver, so the recursion shares the
 * lock that guards addLink.
 */
package c4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChainResolver {
	public Logger         log = LoggerFactory.getLogger(ChainResolver.class);
	public LinkStore      store;

	public ChainResolver() {
		store = new LinkStore();
	}

	@Nonnull
	public synchronized Collection<Link> findLinks(Collection<Node> nodes) {
		HashSet<Key>  keys  = new HashSet<>();
		// Duplicate nodes collapse in both sets, and each link's source is checked against this
		// set.
		HashSet<Node> nodes_ = new HashSet<>();
		for (Node node : nodes) {
			keys.add(node.getKey());
			nodes_.add(node);
		}

		ArrayList<Link> res = new ArrayList<>();
		for (Key key : keys) {
			Collection<Link> links = store.getLinks(key);
			for (Link l: links) {
				if (nodes_.contains(l.getFrom())) {
					if (keys.contains(l.getTo())) {
						res.add(l);
					}
				}
			}
		}
		return res;
	}

	// For recursion, add data from node to chain prefix
	//  bounded by attribute
	public final synchronized void collectChains(ArrayList<Chain> chains, Chain prefix, Node node) {
		Collection<Link> links = store.getLinks(node.getKey());
		// A node with no stored links ends the walk, so the accumulated prefix is recorded as one
		// finished chain.
		if (links.size() < 1) {
			chains.add(prefix);
		} else {
			for (Link l: links) {
				// Only links that match the current node's attribute are followed, so a node whose
				// links all fail to match adds no chain for that branch.
				if (l.matches(node.getAttribute())) {
					collectChains(chains, new Chain(prefix, l), l.getFrom());
				}
			}
		}
	}

	public synchronized Collection<Chain> findChains(Key key) {
		ArrayList<Chain> chains = new ArrayList<>();
		for (Link l: store.getLinks(key)) {
			collectChains(chains, new Chain(null, l), l.getFrom());
		}

		return chains;
	}

	public synchronized void addLink(@Nonnull Link l) {
		store.addLink(l);
	}

}
