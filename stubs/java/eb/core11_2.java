// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, JitPack only): the refresh layout
// interface, under the short name the app's code uses for it. Listeners receive it; headers and
// footers are told about it. Long names are the library's; the short ones are the names the app's
// code calls (what each does is read from the callers).
package eb;

public interface core11_2 {
    core11_2 finishRefresh();

    core11_2 finishRefresh(int delayed);

    core11_2 finishRefresh(boolean success);

    core11_2 finishLoadMore();

    core11_2 finishLoadMore(int delayed);

    core11_2 finishLoadMore(boolean success);

    core11_2 finishLoadMoreWithNoMoreData();

    core11_2 resetNoMoreData();

    core11_2 setNoMoreData(boolean noMoreData);

    core11_2 setEnableRefresh(boolean enabled);

    core11_2 setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    boolean autoLoadMore();

    /** finishRefresh() */
    core11_2 core16();

    /** finishRefresh(delayed) */
    core11_2 h(int delayed);

    /** finishLoadMore() */
    core11_2 a();

    /** autoRefresh(): the app calls it to start a load (the header shows, the refresh listener runs) */
    core11_2 l();

    /** finishLoadMoreWithNoMoreData() */
    core11_2 j();

    /** finishLoadMore(delayed) */
    core11_2 core24(int delayed);

    /** setNoMoreData(noMoreData) */
    core11_2 core2(boolean noMoreData);

    /** resetNoMoreData() */
    core11_2 core14();

    /** setEnableRefresh(enabled) */
    core11_2 m(boolean enabled);

    /** setEnableLoadMore(enabled) */
    core11_2 core36(boolean enabled);
}
