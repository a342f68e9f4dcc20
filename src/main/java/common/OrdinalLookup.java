package common;

public final class OrdinalLookup {
    // Returns the value whose zero-based ordinal matches, or 1 if none does.
    public static int fromOrdinal(int ordinal) {
        int[] values = {1, 2, 3, 4, 5, 6};
        // Each value's ordinal is value minus 1, so ordinal 3 returns 4 and ordinal 9 returns 1.
        for (int index = 0; index < 6; index++) {
            int value = values[index];
            int valueOrdinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (valueOrdinal == ordinal) {
                return value;
            }
        }
        return 1;
    }
}
