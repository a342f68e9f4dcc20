/*
 * Renders a byte range as a multi-line hexadecimal dump. Each line is prefixed with its offset and
 * split into two groups of eight bytes.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;

@Keep
public final class HexDump {

    /** Formats the given range as lines of 16 hex bytes, optionally followed by their printable ASCII form. */
    @Nullable
    @Keep
    public static String hexDump(@NonNull byte[] bytes, int offset, int length, boolean includeAscii) {
        if (bytes != null) {
            int size = bytes.length;
            // Null or empty arrays, a negative offset, a non-positive length or a range past the
            // end all return null; e.g. 10 bytes with offset 8 and length 4 gives null.
            if (size != 0 && offset >= 0 && length > 0 && offset + length <= size) {
                // The 75 or 57 characters per line serve only to presize the builder for
                // ceil(length/16) lines.
                int lineWidth = includeAscii ? 75 : 57;
                StringBuilder builder = new StringBuilder(lineWidth * ((length + 15) / 16));
                int remaining = length;
                int column = 0;
                int lineStart = 0;
                while (remaining > 0) {
                    if (column == 0) {
                        // The offset gets four hex digits when length is under 65536, otherwise
                        // eight. The printed value is the absolute index into the array, not one
                        // counted from the start of the range.
                        if (length < 65536) {
                            builder.append(String.format("%04X:", Integer.valueOf(offset)));
                        } else {
                            builder.append(String.format("%08X:", Integer.valueOf(offset)));
                        }
                        lineStart = offset;
                    } else if (column == 8) {
                        builder.append(" -");
                    }
                    builder.append(String.format(" %02X", Integer.valueOf(bytes[offset] & 0xff)));
                    remaining--;
                    column++;
                    if (includeAscii && (column == 16 || remaining == 0)) {
                        // On a short last line each missing byte is padded with three spaces, and
                        // two more stand in for the skipped separator when eight or more are
                        // missing, so the character column lines up; e.g. 5 bytes pads 11*3+2
                        // spaces.
                        int padding = 16 - column;
                        if (padding > 0) {
                            for (int j = 0; j < padding; j++) {
                                builder.append("   ");
                            }
                        }
                        if (padding >= 8) {
                            builder.append("  ");
                        }
                        builder.append("  ");
                        for (int j = 0; j < column; j++) {
                            // Negative bytes cast to chars above the tilde, so they print as a dot
                            // just like control bytes.
                            char c = (char) bytes[lineStart + j];
                            if (c < ' ' || c > '~') {
                                c = '.';
                            }
                            builder.append(c);
                        }
                    }
                    // A line ends after 16 bytes or at the last byte of the range.
                    if (column == 16 || remaining == 0) {
                        builder.append('\n');
                        column = 0;
                    }
                    offset++;
                }
                return builder.toString();
            }
        }
        return null;
    }
}
