// Stand-in for SmartRefreshLayout 1.x: a load-more footer.
package eb;

public interface core7_2 extends core8 {
    /** setNoMoreData: returns whether the footer shows the no-more state itself */
    boolean core2(boolean noMoreData);
}
