/*
 * Single-method callback reporting a file together with a success flag.
 */
package pb;

import java.io.File;

public interface FileListener {
	void onFile(boolean success, File file);
}
