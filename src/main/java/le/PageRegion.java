/*
 * Adds getters for the left, right, top and bottom content edges to PageScroller.
 */
package le;

public interface PageRegion extends PageScroller {

    int getContentLeft();

    int getContentRight();

    int getContentTop();

    int getContentBottom();

}
