/*
 * Builds a path of links as a backward linked list; each chain shares its prefix, so extending a
 * path allocates one object.
 */
package c4;


/**
 * A chain of links: the prefix chain (null for the first link) followed by one more link.
 */
public class Chain {
    /**
     * Walking prefix until null visits the links from last to first.
     */
    public final Chain prefix;
    public final Link link;

    public Chain(Chain prefix, Link link) {
        this.prefix = prefix;
        this.link = link;
    }

}
