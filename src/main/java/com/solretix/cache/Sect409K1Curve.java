/*
 * Defines a fixed binary-field elliptic curve of field size 409, with its constants a, b, order
 * and cofactor, plus the factory hooks that create its points and field elements. Each coordinate
 * is stored as seven longs in a Sect409K1FieldElement. createLookupTable packs those words into
 * one flat array and reads them back with masks, so every lookup touches all entries.
 */
package com.solretix.cache;

import java.math.BigInteger;

public final class Sect409K1Curve extends Curve.BinaryCurve {
    /**
     * Point at infinity with both coordinates null. getInfinity returns this same object on every
     * call, while cloneCurve builds a new curve with its own.
     */
    public Sect409K1Point infinity = new Sect409K1Point(this, (FieldElement) null, (FieldElement) null);

    public Sect409K1Curve() {
        super(409, 87, 0, 0);
        // a is 1. b and order are hex strings read as unsigned big-endian integers, and the
        // cofactor is 2.
        this.a = new Sect409K1FieldElement(BigInteger.valueOf(1));
        this.b = new Sect409K1FieldElement(new BigInteger(1, HexCodec.decode("0021A5C2C8EE9FEB5C4B9A753B7B476B7FD6422EF1F3DD674761FA99D6AC27C8A9A197B272822F6CD57A55AA4F50AE317B13545F")));
        this.order = new BigInteger(1, HexCodec.decode("010000000000000000000000000000000000000000000000000001E2AAD6A612F33307BE5FA47C3C9E052F838164CD37D9A21173"));
        this.cofactor = BigInteger.valueOf(2);
        // supportsCoordinateSystem accepts only 6, so this value and that check must change
        // together.
        this.coordinateSystem = 6;
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 6;
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    @Override
    public final CurvePoint createRawPoint(FieldElement x, FieldElement y, boolean z) {
        return new Sect409K1Point(this, x, y, z);
    }

    @Override
    public final CurvePoint createRawPointWithZs(FieldElement x, FieldElement y, FieldElement[] zs, boolean z) {
        return new Sect409K1Point(this, x, y, zs, z);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new Sect409K1FieldElement(bigInteger);
    }

    @Override
    public final Curve cloneCurve() {
        return new Sect409K1Curve();
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean isKoblitz() {
        return false;
    }

    @Override
    public final LookupTable createLookupTable(final CurvePoint[] points, final int count) {
        // Each point takes 14 longs, 7 for x then 7 for y. With count 3 the table holds 42 longs,
        // and point 1's x sits at 14..20 and its y at 21..27.
        final long[] table = new long[(count * 7 * 2)];
        int offset = 0;
        for (int pointIndex = 0; pointIndex < count; pointIndex++) {
            CurvePoint point = points[pointIndex];
            // Copies the raw coordinate words, so every point must be built on
            // Sect409K1FieldElement or the cast throws ClassCastException.
            LongArrays.copy(((Sect409K1FieldElement) point.getRawXCoord()).words, table, offset);
            int yOffset = offset + 7;
            LongArrays.copy(((Sect409K1FieldElement) point.getRawYCoord()).words, table, yOffset);
            offset = yOffset + 7;
        }
        final Sect409K1Curve sect409K1Curve = this;
        return new LookupTable() {
            @Override
            public final CurvePoint lookup(int index) {
                long[] x = new long[7];
                long[] y = new long[7];
                int position = 0;
                // Every entry is visited and masked in for any index, so the work does not depend
                // on which point is asked for. index should be in 0..count-1; with no match, x and
                // y stay all zero.
                for (int entry = 0; entry < count; entry++) {
                    // all ones for the requested entry, zero otherwise
                    long mask = (entry ^ index) - 1 >> 31;
                    for (int word = 0; word < 7; word++) {
                        // Subtraction binds tighter than the shift. For index 2, entry 2 gives (0
                        // - 1) >> 31 = -1 and entry 1 gives (3 - 1) >> 31 = 0, so only entry 2's
                        // words are XORed into x and y, which start at zero.
                        x[word] ^= table[position + word] & mask;
                        y[word] ^= table[position + 7 + word] & mask;
                    }
                    position += 14;
                }
                return new Sect409K1Point(sect409K1Curve, new Sect409K1FieldElement(x), new Sect409K1FieldElement(y), false);
            }

            @Override
            public final int getSize() {
                return count;
            }
        };
    }
}
