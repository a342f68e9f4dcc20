/*
 * Stream helpers for copying an InputStream into an OutputStream through a fixed buffer, reading a
 * stream fully into a byte array, closing resources while swallowing IOException, and spotting
 * gzip data from its first two bytes. toByteArray builds on copy, and copy calls closeQuietly on
 * both streams when asked to close them.
 */
package util;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

import j3.Keep;
import app.connection.Preconditions;
import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
@Keep
@Deprecated
public final class IoUtils {

    @Deprecated
    @Keep
    public static long copy(@NonNull InputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
        // Copies with a 1024-byte buffer and leaves both streams open.
        return copy(inputStream, outputStream, false, 1024);
    }

    /**
     * Arrays shorter than two bytes return false rather than throwing.
     */
    @Keep
    public static boolean isGzipped(@NonNull byte[] bytes) {
        // 0x8b1f: the gzip magic bytes 1f 8b read little-endian
        return bytes.length > 1 && ((bytes[0] & 255) | ((bytes[1] & 255) << 8)) == 35615;
    }

    @Keep
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                // IOException from close is dropped; any other exception still propagates.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Deprecated
    @Keep
    public static long copy(@NonNull InputStream inputStream, @NonNull OutputStream outputStream, boolean closeStreams, int bufferSize) throws IOException {
        // bufferSize must be positive, since a negative value fails when the array is allocated.
        // total adds up every byte written and is returned once read signals end of stream with
        // -1.
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, bufferSize);
                if (read == -1) {
                    return total;
                }
                total += read;
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // Runs on a normal return and on an exception alike, so with closeStreams set both
            // streams are closed even when a read or write fails.
            if (closeStreams) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }

    @Deprecated
    @NonNull
    @Keep
    public static byte[] readStreamBytes(@NonNull InputStream inputStream) throws IOException {
        // Reads 4096 bytes at a time until end of stream and leaves inputStream open.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Preconditions.checkNotNull(inputStream);
        Preconditions.checkNotNull(byteArrayOutputStream);
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    @Deprecated
    @NonNull
    @Keep
    public static byte[] toByteArray(@NonNull InputStream inputStream, boolean closeStream) throws IOException {
        // closeStream decides only whether the input is closed; closing a ByteArrayOutputStream
        // has no effect, so toByteArray still works after copy.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        copy(inputStream, byteArrayOutputStream, closeStream, 1024);
        return byteArrayOutputStream.toByteArray();
    }

    @Keep
    public static void closeQuietly(@Nullable ParcelFileDescriptor parcelFileDescriptor) {
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Deprecated
    @NonNull
    @Keep
    public static byte[] toByteArray(@NonNull InputStream inputStream) throws IOException {
        // This overload always closes the input stream after reading it.
        return toByteArray(inputStream, true);
    }
}
