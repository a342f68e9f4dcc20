/*
 * Pairs a key with the attribute that Link.matches compares against when deciding which links
 * apply.
 */
package c4;

/**
 * A graph node: its key and the attribute links are matched against.
 */
public class Node {
    public final Key key;
    public final String attribute;

    public Node(Key key, String attribute) {
        this.key = key;
        this.attribute = attribute;
    }

    public Key getKey() {
        return key;
    }

    public String getAttribute() {
        return attribute;
    }
}
