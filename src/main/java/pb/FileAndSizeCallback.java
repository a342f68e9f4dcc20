/*
 * Callback reporting a width and a height, and separately a file with a success flag.
 */
package pb;

import java.io.File;

public interface FileAndSizeCallback {
    void onSize(int width, int height);

    void onFile(boolean success, File file);
}
