// Stand-in for SmartRefreshLayout 1.x: the refresh layout interface under its library name.
package com.scwang.smartrefresh.layout.api;

import eb.core11_2;

public interface RefreshLayout extends core11_2 {
}
