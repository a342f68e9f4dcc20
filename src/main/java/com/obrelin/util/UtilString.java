/*
 * Stateless big-endian byte helpers; each encoder and its decoder are inverses for values that
 * fit.
 */
package com.obrelin.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Byte helpers of the IM message format: 2-byte big-endian length prefixes, 4-byte big-endian
 * ints, one-byte codes.
 */
public class UtilString {

    public static byte[] length2Bytes(int length) {
        // Only the low 16 bits are kept: 300 gives {1, 44} and 65536 gives {0, 0}.
        return new byte[]{(byte) ((length >> 8) & 0xFF), (byte) (length & 0xFF)};
    }

    public static int bytes2Length(DataInputStream dis) throws IOException {
        // Reads two bytes as a value in 0..65535; a stream that ends first throws EOFException.
        return dis.readUnsignedShort();
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int byteToInt2(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Any length is accepted, but only the last four bytes survive the shifts; {1, 44}
            // gives 300.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static byte[] listToByte(List<byte[]> list) {
        int len = 0;
        for (byte[] b : list) {
            len += b.length;
        }
        // Sized from the summed lengths first, so each array is copied once; an empty list gives
        // an empty array.
        byte[] out = new byte[len];
        int pos = 0;
        for (byte[] b : list) {
            System.arraycopy(b, 0, out, pos, b.length);
            pos += b.length;
        }
        return out;
    }
}
