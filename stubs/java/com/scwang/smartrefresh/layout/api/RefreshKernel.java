// Stand-in for SmartRefreshLayout 1.x: the kernel handed to headers and footers when they are set up.
package com.scwang.smartrefresh.layout.api;

import eb.core11_2;

public interface RefreshKernel {
    core11_2 getRefreshLayout();
}
