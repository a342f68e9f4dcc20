/*
 * Declares methods to set, reset and offset a position, including an animated offset variant.
 */
package le;

public interface PageScroller {

    void setPosition(int i, int i1);

    void setOffset(int i, int i1, float v, boolean b);

    void resetPosition(int i, int i1);

    void setOffsetAnimated(int i, int i1, float width, boolean b);
}
