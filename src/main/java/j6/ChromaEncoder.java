/*
 * Packs a list of NotePair values into a zxing BitArray as consecutive 12-bit fields. The first
 * pair contributes only its second character. Every later pair contributes its first character and
 * then its second character, if it has one.
 */
package j6;

import java.util.List;

public final class ChromaEncoder {

    // Writes 12 bits per value, most significant bit first.
    public static com.google.zxing.common.BitArray encode(List<NotePair> notePairs) {
        // Size example: 3 pairs give 2*3-1 = 5 values, because the first pair's first character is
        // skipped. If the last pair lacks a second character, that leaves 4 values, so 48 bits.
        int notePairsCount = (notePairs.size() << 1) - 1;
        if (notePairs.get(notePairs.size() - 1).getSecond() == null) {
            notePairsCount--;
        }
        final var result = new com.google.zxing.common.BitArray(notePairsCount * 12);
        int index = 0;

        // The list must be non-empty, and the first pair must have a second character; otherwise
        // the lines above or this one throw.
        int first = notePairs.get(0).getSecond().getValue();
        // Only the low 12 bits are written; for example, a value of 5 becomes 000000000101.
        for (int i = 11; i >= 0; i--) {
            int bit = 1 << i;
            if ((bit & first) != 0) {
                result.set(index);
            }
            index++;
        }
        for (int i = 1; i < notePairs.size(); i++) {
            NotePair elt = notePairs.get(i);
            first = elt.getFirst().getValue();
            for (int j = 11; j >= 0; j--) {
                int bit = 1 << j;
                if ((bit & first) != 0) {
                    result.set(index);
                }
                index++;
            }
            // The size computed above allows a missing second character only in the last pair; an
            // absent second character writes nothing and does not advance index.
            if (elt.getSecond() != null) {
                int second = elt.getSecond().getValue();
                for (int j = 11; j >= 0; j--) {
                    int bit = 1 << j;
                    if ((bit & second) != 0) {
                        result.set(index);
                    }
                    index++;
                }
            }
        }
        return result;
    }
}
