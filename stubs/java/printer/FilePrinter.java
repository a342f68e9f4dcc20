// Stand-in for the KLog library's file printer: appends a log entry to the given file.
package printer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public final class FilePrinter {
    private FilePrinter() {
    }

    public static void write(String tag, File file, String customHeader, String headString, String msg) {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new FileWriter(file, true)) {
            if (customHeader != null) {
                writer.write(customHeader);
                writer.write("\n");
            }
            writer.write(tag + " " + headString + msg);
            writer.write("\n");
        } catch (IOException e) {
            LogPrinter.print(5, tag, "write log file failed: " + e);
        }
    }
}
