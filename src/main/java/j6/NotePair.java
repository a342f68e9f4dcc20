/*
 * Holds two zxing DataCharacter values, a FinderPattern and a boolean flag in final fields, with
 * null-tolerant equality. Equality and hashing cover the two characters and the finder pattern but
 * ignore flag, so two pairs that differ only in flag are equal and hash alike. The static helpers
 * treat null as equal only to null and give it a hash of zero.
 */
package j6;

public final class NotePair {

    public final com.google.zxing.oned.rss.DataCharacter first;
    public final com.google.zxing.oned.rss.DataCharacter second;
    public final com.google.zxing.oned.rss.FinderPattern extra;
    /**
     * Excluded from equals and hashCode.
     */
    public final boolean flag;

    /**
     * @param second null when the pair has only its first part
     */
    public NotePair(com.google.zxing.oned.rss.DataCharacter first, com.google.zxing.oned.rss.DataCharacter second, com.google.zxing.oned.rss.FinderPattern extra, boolean flag) {
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NotePair)) {
            return false;
        }
        NotePair other = (NotePair) object;
        // Each field is compared through equalsNullSafe, so a pair whose second is null equals
        // another pair only if that pair's second is also null.
        return equalsNullSafe(this.first, other.first)
                && equalsNullSafe(this.second, other.second)
                && equalsNullSafe(this.extra, other.extra);
    }

    @Override
    public String toString() {
        // extra is printed through its getValue(), while the characters use their own toString; a
        // null in any slot prints as the text null.
        return "[ "
                + this.first
                + " , "
                + this.second
                + " : "
                + ((this.extra == null) ? "null" : this.extra.getValue())
                + " ]";
    }

    /**
     * For example, (null, null) gives true and (null, x) gives false; with a non-null first
     * argument the result defers to its equals.
     */
    public static boolean equalsNullSafe(Object object1, Object object2) {
        if (object1 == null) {
            return object2 == null;
        } else {
            return object1.equals(object2);
        }
    }

    /**
     * Returns 0 for null, which keeps it consistent with equalsNullSafe, where all nulls are
     * equal.
     */
    public static int hashNullSafe(Object object) {
        return (object == null) ? 0 : object.hashCode();
    }

    public com.google.zxing.oned.rss.FinderPattern getExtra() {
        return this.extra;
    }

    public com.google.zxing.oned.rss.DataCharacter getFirst() {
        return this.first;
    }

    public com.google.zxing.oned.rss.DataCharacter getSecond() {
        return this.second;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public boolean isSecondNull() {
        return second == null;
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, so equal pairs hash alike. Because XOR is
        // symmetric, swapping first and second gives the same hash even though the pairs are
        // unequal.
        return hashNullSafe(this.first) ^ hashNullSafe(this.second) ^ hashNullSafe(this.extra);
    }
}
