package position;

/**
 * A type-safe enumeration
 */
public class Position {
    public final static Position ITEM_0 = new Position(0, false);
    public final static Position ITEM_1 = new Position(1, true);
    public final static Position ITEM_2 = new Position(2, false);
    public final static Position ITEM_3 = new Position(3, true);
    public final static Position ITEM_4 = new Position(4, false);
    public final static Position ITEM_5 = new Position(5, true);
    public final static Position ITEM_6 = new Position(6, false);
    public final static Position ITEM_7 = new Position(7, true);
    public final static Position ITEM_8 = new Position(8, false);
    public final static Position ITEM_9 = new Position(9, true);
    public final static Position ITEM_10 = new Position(10, false);
    public final static Position ITEM_11 = new Position(11, true);

    /**
     * next and previous find neighbours in this array by index, so its order must follow the index
     * values.
     */
    public final static Position[] ITEMS = new Position[]{
            ITEM_0, ITEM_1, ITEM_2, ITEM_3, ITEM_4, ITEM_5,
            ITEM_6, ITEM_7, ITEM_8, ITEM_9, ITEM_10, ITEM_11};

    public final int index;
    public final boolean flag;

    public Position(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    /**
     * Returns the entry following this one if this one is unflagged;
     * otherwise returns this object.
     */
    public Position next() {
        if (!flag) {
            // The highest unflagged index is 10, so index + 1 stays in range; ITEM_4.next() is
            // ITEM_5, ITEM_5.next() is ITEM_5.
            return ITEMS[index + 1];
        }

        return this;
    }

    /**
     * For a flagged entry returns the preceding one if that is unflagged, else {@link #ITEM_0};
     * for an unflagged entry returns this object.
     */
    public Position previous() {
        if (flag) {
            // Every flagged constant has index 1 or more, so index - 1 stays in range.
            Position item = ITEMS[index - 1];

            if (!item.flag) {
                return item;
            } else {
                return ITEM_0;
            }
        }

        return this;
    }

    /**
     * Returns true if this value has a lower index than the given one, or the same index
     * while being unflagged or {@link #ITEM_9}.
     */
    public boolean isBefore(Position pos) {
        // ITEM_9 is matched by identity, so a new Position(9, true) is not treated like it;
        // ITEM_3.isBefore(ITEM_3) is false.
        return index < pos.index || ((!flag || ITEM_9 == this) && index == pos.index);
    }
}
