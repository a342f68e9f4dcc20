/*
 * Reports a drawable's width and height and whether its size changed since it was last bounded.
 */
package drawable;

/** A drawable that knows its own size and whether that size changed since it was last bounded. */
public interface SizedDrawable {
    boolean isSizeChanged();

    int getWidth();

    int getHeight();
}
