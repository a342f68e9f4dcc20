/*
 * Holds a record of two integers, three byte arrays and an optional nested structure, and converts
 * it to and from an ASN.1 sequence. values() writes the fields in a fixed order, and the sequence
 * constructor reads them back by the same indexes 0 to 5, so the two must change together.
 */
package com.solretix.cache;

import java.math.BigInteger;

public final class EncryptedKeyData extends AsnObject {
    public int variant;
    public int keyBits;
    public byte[] ephemeralKey;
    public byte[] salt;
    public byte[] iv;
    public AsnStructure recipientInfo;

    @Override
    public final AsnPrimitive values() {
        // The order of the addElement calls fixes the positions: variant 0, keyBits 1,
        // ephemeralKey 2, salt 3, iv 4, recipientInfo 5.
        ByteUtils vector = new ByteUtils();
        AsnInteger variantInteger = new AsnInteger(variant);
        vector.elements.addElement(variantInteger);

        AsnInteger keyBitsInteger = new AsnInteger(keyBits);
        vector.elements.addElement(keyBitsInteger);

        DerOctets ephemeralKeyOctets = new DerOctets(ephemeralKey);
        vector.elements.addElement(ephemeralKeyOctets);

        DerOctets saltOctets = new DerOctets(salt);
        vector.elements.addElement(saltOctets);

        DerOctets ivOctets = new DerOctets(iv);
        vector.elements.addElement(ivOctets);

        AsnStructure info = recipientInfo;
        vector.elements.addElement(info);
        return new GOST(vector);
    }

    public EncryptedKeyData(setThreeDSRequestorAppURL sequence) {
        AsnInteger variantInteger = (AsnInteger) sequence.elementAt(0);
        // The integer bytes are read as two's complement, and intValue keeps only the low 32 bits,
        // so a value beyond int range wraps silently.
        this.variant = new BigInteger(variantInteger.bytes).intValue();
        AsnInteger keyBitsInteger = (AsnInteger) sequence.elementAt(1);
        this.keyBits = new BigInteger(keyBitsInteger.bytes).intValue();
        this.ephemeralKey = ((OctetString) sequence.elementAt(2)).getOctets();
        this.salt = ((OctetString) sequence.elementAt(3)).getOctets();
        this.iv = ((OctetString) sequence.elementAt(4)).getOctets();
        AsnElement element = sequence.elementAt(5);
        // Element 5 is kept as is when it is already an AsnStructure. Otherwise it is wrapped via
        // setThreeDSRequestorAppURL.fromElement, and it stays null when elementAt returns null.
        this.recipientInfo = element instanceof AsnStructure ? (AsnStructure) element : element != null ? new AsnStructure(setThreeDSRequestorAppURL.fromElement(element)) : null;

    }

    /**
     * Stores the encoded bytes of the three parameter objects rather than the objects themselves,
     * and keeps recipientInfo by reference.
     */
    public EncryptedKeyData(int variant, int keyBits, EphemeralKeyParameters ephemeralKeyParameters, SaltParameters saltParameters, IvParameters ivParameters, AsnStructure recipientInfo) {
        this.variant = variant;
        this.keyBits = keyBits;
        this.ephemeralKey = ephemeralKeyParameters.getEncoded();
        this.salt = saltParameters.getEncoded();
        this.iv = ivParameters.getEncoded();
        this.recipientInfo = recipientInfo;
    }
}
