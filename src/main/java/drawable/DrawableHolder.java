/*
 * Exposes whether held content is ready, plus its height and width.
 */
package drawable;

public interface DrawableHolder {

    boolean isReady();

    int getHeight();

    int getWidth();

}
