// Stand-in for SmartRefreshLayout 1.x: the kernel handed to headers and footers when they are set up.
package eb;

public interface core10_2 {
    core11_2 getRefreshLayout();
}
