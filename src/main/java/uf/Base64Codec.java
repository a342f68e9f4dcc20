package uf;

public class Base64Codec {

	/**
	 * The order must match the value mapping in readChunk: '.' is 0, '/' is 1, digits start at 2,
	 * capital letters at 12 and small letters at 38.
	 */
	public static final String ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	public static final char[] CHARS = ALPHABET.toCharArray();

	public static byte[] decode(String s) {
		byte[] src = s.getBytes();
		int len = src.length;
		// Four characters give three bytes, and a tail of three or two characters gives two or one
		// byte. For example, 22 characters give 16 bytes. A single leftover character gives
		// nothing.
		byte[] dst = new byte[3 * len / 4];
		int soff = 0;
		int doff = 0;

		while (len >= 4) {
			// read a chunk of four bytes and output this as three bytes
			long aux = readChunk(src, soff, 4);
			len -= 4;
			soff += 4;

			// Deassemble the 24 bits into three bytes
			for (int i = 2; i >= 0; --i) {
				// readChunk puts the first character in the lowest bits, so filling from the last
				// byte down reverses the order encode used.
				dst[doff + i] = (byte) (aux & 0xFF);
				aux >>= 8;
			}
			doff += 3;
		}

		if (len == 3) {
			// read a chunk of 3 bytes and output this as two bytes
			long aux = readChunk(src, soff, 3);
			// Deassemble the 18 bits into two bytes
			for (int i = 1; i >= 0; --i) {
				// Only 16 of the 18 bits are kept.
				dst[doff + i] = (byte) (aux & 0xFF);
				aux >>= 8;
			}
		}

		if (len == 2) {
			// read a chunk of 2 bytes and output this as one byte
			dst[doff] = (byte) (readChunk(src, soff, 2) & 0xFF);
		}

		return dst;
	}

	public static String encode(byte[] src) {
		int len = src.length;
		// Output has no padding, so a one- or two-byte tail gives only two or three characters.
		StringBuffer dst = new StringBuffer((len + 2) / 3 * 4);

		int soff = 0;

		while (len >= 3) {
			// read three bytes
			int aux = ((src[soff] & 0xFF) << 16) | ((src[soff + 1] & 0xFF) << 8) | (src[soff + 2] & 0xFF);
			len -= 3;
			soff += 3;
			// encode this as a four characters chunk
			dst.append(encodeChunk(aux, 4));
		}

		if (len == 2) {
			// read two bytes
			int aux = ((src[soff] & 0xFF) << 8) | (src[soff + 1] & 0xFF);
			// encode this as a three characters chunk
			dst.append(encodeChunk(aux, 3));
		}

		if (len == 1) {
			// read a byte
			int aux = (src[soff] & 0xFF);
			// encode this as a two character chunk
			dst.append(encodeChunk(aux, 2));
		}

		return dst.toString();
	}

	/**
	 * Returns a string of 'n' characters that represents a 6 bit aligned value,
	 * lowest 6 bits first.
	 * 
	 * @param l
	 *            the number
	 * @param n
	 *            the number of characters to use
	 * @return the encoded chunk
	 */
	public static final String encodeChunk(long l, int n) {
		StringBuffer sb = new StringBuffer(n);
		while (n-- > 0) {
			// Get the last 6 bits
			sb.append(CHARS[(int) (l & 0x3F)]);
			// Shift the bits one chunk on the right
			l >>= 6;
		}
		return sb.toString();
	}

	/**
	 * Reads n characters and puts their 6 bit values together in a number. The first
	 * character becomes the least significant 6 bits of the result.
	 */
	public static final long readChunk(byte[] stuff, int soff, int n) {
		long l = 0;
		long aux;
		int shift = 0;
		// Read all bytes left
		while (n-- > 0) {
			// '.' and unknown characters map to 0
			aux = 0;
			int B = stuff[soff++];
			if (B == '/') {
				aux = 1;
			}
			// Numbers
			if (B >= '0' && B <= '9') {
				aux = B + 2 - '0';
			}
			// Big letters
			if (B >= 'A' && B <= 'Z') {
				aux = B + 12 - 'A';
			}
			// Small letters
			if (B >= 'a' && B <= 'z') {
				aux = B + 38 - 'a';
			}
			// Add the value so that the first character lands in the lowest bits
			l += aux << shift;
			// Each chunk is six bits, so shift to next chunk
			shift += 6;
		}
		return l;
	}
}
