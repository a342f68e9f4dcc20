/*
 * Represents elements of the prime field modulo Q as eight 32-bit int limbs and implements the
 * ECFieldElement operations on them. Each arithmetic method allocates a fresh eight-limb array,
 * has Curve25519Arith or Mod fill it from the operands' limbs, and wraps it in a new element, so
 * results never share an array with their operands. Equality, hashing and the zero and one tests
 * work directly on the limbs through Nat256Ops.
 */
package com.solretix.cache;

import java.math.BigInteger;

public final class Curve25519FieldElement extends ECFieldElement.AbstractFp {
    public static BigInteger Q = CurveConstants.Q;
    /**
     * Constant multiplied into the first square-root candidate when that candidate's square does
     * not equal x.
     */
    public static final int[] SQRT_M1 = {1242472624, -991028441, -1389370248, 792926214, 1039914919, 726466713, 1338105611, 730014848};
    /**
     * Eight limbs. The int[] constructor keeps the caller's array itself rather than a copy, so
     * later writes to that array change this element.
     */
    public int[] value;

    public Curve25519FieldElement() {
        this.value = new int[8];
    }

    public Curve25519FieldElement(int[] value) {
        this.value = value;
    }

    public Curve25519FieldElement(BigInteger x) {
        // Only 0 ≤ x < Q is accepted, so each element built from a BigInteger lies in 0 to Q−1. A
        // null argument fails here rather than inside the conversion.
        if (x == null || x.signum() < 0 || x.compareTo(Q) >= 0) {
            throw new IllegalArgumentException("x value invalid for Curve25519FieldElement");
        }
        this.value = Curve25519Arith.fromBigInteger(x);
    }

    @Override
    public final ECFieldElement add(ECFieldElement other) {
        int[] result = new int[8];
        Curve25519Arith.add(this.value, ((Curve25519FieldElement) other).value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement subtract(ECFieldElement other) {
        int[] result = new int[8];
        Curve25519Arith.subtract(this.value, ((Curve25519FieldElement) other).value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement multiply(ECFieldElement other) {
        int[] result = new int[8];
        Curve25519Arith.multiply(this.value, ((Curve25519FieldElement) other).value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement divide(ECFieldElement other) {
        int[] result = new int[8];
        // Inverts the divisor into result, then multiplies that inverse by this element in place,
        // giving this / other.
        Mod.modInverse(Curve25519Arith.modulus, ((Curve25519FieldElement) other).value, result);
        Curve25519Arith.multiply(result, this.value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement negate() {
        int[] result = new int[8];
        Curve25519Arith.negate(this.value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement square() {
        int[] result = new int[8];
        Curve25519Arith.square(this.value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement invert() {
        int[] result = new int[8];
        Mod.modInverse(Curve25519Arith.modulus, this.value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final ECFieldElement sqrt() {
        int[] x = this.value;
        // Zero and one are their own square roots, so they skip the exponent chain.
        if (Nat256Ops.isZero(x) || Nat256Ops.isOne(x)) {
            return this;
        }
        // The chain builds x^3, x^7, x^15, x^127, x^(2^11−1), x^(2^15−1), x^(2^30−1), x^(2^60−1),
        // x^(2^120−1), x^(2^131−1) and x^(2^251−1). One more squaring makes t1 = x^(2^252−2), and
        // the next puts its square in t2.
        int[] t1 = new int[8];
        Curve25519Arith.square(x, t1);
        Curve25519Arith.multiply(t1, x, t1);
        Curve25519Arith.square(t1, t1);
        Curve25519Arith.multiply(t1, x, t1);
        int[] t2 = new int[8];
        Curve25519Arith.square(t1, t2);
        Curve25519Arith.multiply(t2, x, t2);
        int[] t3 = new int[8];
        Curve25519Arith.squareN(t2, 3, t3);
        Curve25519Arith.multiply(t3, t1, t3);
        Curve25519Arith.squareN(t3, 4, t1);
        Curve25519Arith.multiply(t1, t2, t1);
        Curve25519Arith.squareN(t1, 4, t3);
        Curve25519Arith.multiply(t3, t2, t3);
        Curve25519Arith.squareN(t3, 15, t2);
        Curve25519Arith.multiply(t2, t3, t2);
        Curve25519Arith.squareN(t2, 30, t3);
        Curve25519Arith.multiply(t3, t2, t3);
        Curve25519Arith.squareN(t3, 60, t2);
        Curve25519Arith.multiply(t2, t3, t2);
        Curve25519Arith.squareN(t2, 11, t3);
        Curve25519Arith.multiply(t3, t1, t3);
        Curve25519Arith.squareN(t3, 120, t1);
        Curve25519Arith.multiply(t1, t2, t1);
        Curve25519Arith.square(t1, t1);
        Curve25519Arith.square(t1, t2);
        // t1 is returned only if its square equals x; otherwise a second candidate is tried.
        if (Nat256Ops.equals(x, t2)) {
            return new Curve25519FieldElement(t1);
        }
        Curve25519Arith.multiply(t1, SQRT_M1, t1);
        Curve25519Arith.square(t1, t2);
        if (Nat256Ops.equals(x, t2)) {
            return new Curve25519FieldElement(t1);
        }
        // Neither candidate squares to x, so x has no square root here and null is returned.
        return null;
    }

    @Override
    public final ECFieldElement twice() {
        int[] result = new int[8];
        Curve25519Arith.twice(this.value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final BigInteger toBigInteger() {
        return Nat256Ops.toBigInteger(this.value);
    }

    @Override
    public final int getBitLength() {
        return Q.bitLength();
    }

    @Override
    public final boolean isZero() {
        return Nat256Ops.isZero(this.value);
    }

    @Override
    public final boolean isOne() {
        return Nat256Ops.isOne(this.value);
    }

    @Override
    public final boolean testBitZero() {
        return (this.value[0] & 1) == 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Curve25519FieldElement)) {
            return false;
        }
        return Nat256Ops.equals(this.value, ((Curve25519FieldElement) obj).value);
    }

    @Override
    public final int hashCode() {
        // Mixes Q's hash with a hash of all eight limbs, which matches equals comparing those same
        // limbs.
        return Q.hashCode() ^ ByteUtils.arrayHashCode(this.value, 8);
    }
}
