/*
 * Value object that groups an ordered list of NotePair items with an integer key and a boolean
 * flag. The constructor copies the incoming list, so later edits to the caller's list don't reach
 * it, but getItems hands out that internal copy itself. Equality and hashing use the items and the
 * flag, not the key.
 */
package j6;

import java.util.ArrayList;
import java.util.List;

public final class Progression {

    public final List<NotePair> items;
    public final int key;

    public final boolean flag;

    public Progression(List<NotePair> items, int key, boolean flag) {
        // Copying keeps this list independent of the caller's list; a null list throws here.
        this.items = new ArrayList<>(items);
        this.key = key;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Progression)) {
            return false;
        }
        Progression other = (Progression) object;
        return this.itemsEqual(other.getItems()) && (this.flag == other.flag);
    }

    public List<NotePair> getItems() {
        return this.items;
    }

    public int getKey() {
        return this.key;
    }

    public boolean itemsEqual(List<NotePair> items) {
        // List.equals compares element by element, in order, through NotePair.equals, so the same
        // pairs in a different order are unequal.
        return this.items.equals(items);
    }

    public boolean isFlag() {
        return this.flag;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: both skip key, so progressions that differ only in key collide
        // and compare equal.
        return this.items.hashCode()
                ^ Boolean.valueOf(this.flag).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + this.items + " }";
    }
}
