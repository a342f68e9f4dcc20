/*
 * Computes the 32-bit MurmurHash3 x86_32 hash of a byte range with a caller-chosen seed. Each
 * four-byte block is read little-endian.
 */
package util;

import androidx.annotation.NonNull;

import j3.Keep;

@Keep
public class MurmurHash3 {

    @Keep
    public static int hash32(@NonNull byte[] data, int offset, int length, int seed) {
        // end is offset plus length rounded down to a multiple of 4; e.g. offset 2 and length 11
        // give end 10, so blocks at 2 and 6 are hashed and 3 tail bytes remain.
        int end = (length & ~3) + offset;
        for (; offset < end; offset += 4) {
            // The top byte needs no mask, because shifting it left by 24 discards its
            // sign-extended bits.
            int block = ((data[offset] & 255) | ((data[offset + 1] & 255) << 8) | ((data[offset + 2] & 255) << 16) | (data[offset + 3] << 24)) * -862048943;
            int mixed = seed ^ ((block << 15) | (block >>> 17)) * 461845907;
            seed = ((mixed >>> 19) | (mixed << 13)) * 5 - 430675100;
        }
        int tailLength = length & 3;
        int tail = 0;
        int mixedTail;
        // Tail bytes are mixed like a block, but without the rotate, multiply and add step applied
        // to the hash.
        if (tailLength == 1) {
            mixedTail = ((data[end] & 255) | tail) * -862048943;
            seed ^= ((mixedTail >>> 17) | (mixedTail << 15)) * 461845907;
        } else if (tailLength == 2) {
            tail |= (data[end + 1] & 255) << 8;
            mixedTail = ((data[end] & 255) | tail) * -862048943;
            seed ^= ((mixedTail >>> 17) | (mixedTail << 15)) * 461845907;
        } else if (tailLength == 3) {
            tail = (data[end + 2] & 255) << 16;
            tail |= (data[end + 1] & 255) << 8;
            mixedTail = ((data[end] & 255) | tail) * -862048943;
            seed ^= ((mixedTail >>> 17) | (mixedTail << 15)) * 461845907;
        }
        // The length, not end, is folded in, then the finalizer shifts and multiplies so every
        // input bit affects the whole result.
        int hash = seed ^ length;
        int mixed1 = (hash ^ (hash >>> 16)) * -2048144789;
        int mixed2 = (mixed1 ^ (mixed1 >>> 13)) * -1028477387;
        return mixed2 ^ (mixed2 >>> 16);
    }
}
