/*
 * Identity for graph nodes and the map key of LinkStore, with equality decided by the name alone.
 */
package c4;

/**
 * Names a node of the graph; two keys with the same name are equal.
 */
public final class Key {
    public final String name;

    public Key(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // A null name throws here and in hashCode, so every key needs a non-null name.
        return o instanceof Key && name.equals(((Key) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
