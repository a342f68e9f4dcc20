/*
 * A directed edge with an optional filter: it records the source node and the target key, and
 * matches decides whether it applies to a node's attribute.
 */
package c4;

/**
 * A link from a node to a key, followed only for nodes whose attribute it matches (a null attribute
 * on the link matches every node).
 */
public class Link {
    public final Node from;
    public final Key to;
    public final String attribute;

    public Link(Node from, Key to, String attribute) {
        this.from = from;
        this.to = to;
        this.attribute = attribute;
    }

    public Node getFrom() {
        return from;
    }

    public Key getTo() {
        return to;
    }

    public boolean matches(String nodeAttribute) {
        // A non-null attribute must equal the node's exactly, so a node whose attribute is null
        // never matches it.
        return attribute == null || attribute.equals(nodeAttribute);
    }
}
