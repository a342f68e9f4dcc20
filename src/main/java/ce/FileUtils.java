/*
 * Reads, writes and deletes whole small text files as UTF-8. Reads and writes log an IOException
 * and report failure through their return value instead of throwing.
 */
package ce;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text helpers for the config cache. readFile gives null when the file can't be read.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean writeFile(File file, String text) {
        // FileOutputStream replaces any existing content, so if writing stops part way the file
        // holds only what was written.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            logging.Logger.log(FileUtils.class, 3, e);
            return false;
        }
    }

    public static String readFile(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time, cast to int.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A read call may return fewer bytes than asked, so the loop continues until the
            // buffer is full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank during the read
            // gives its shorter text.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logging.Logger.log(FileUtils.class, 3, e);
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted and returns true.
        return !file.exists() || file.delete();
    }
}
