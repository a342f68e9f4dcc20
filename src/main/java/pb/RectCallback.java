/*
 * Callback reporting a rectangle as x and y coordinates with a width and a height.
 */
package pb;

public interface RectCallback {
	void onRect(int x, int y, int w, int h);
}
