// Stand-in for SmartRefreshLayout 1.x: a refresh header (and the part it shares with footers),
// with the member names the app's headers implement.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import eb.core11_2;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** onInitialized */
    void core5(RefreshKernel kernel, int height, int maxDragHeight);

    /** onMoving */
    void core18(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** onReleased */
    void core6(core11_2 refreshLayout, int height, int maxDragHeight);

    /** onStartAnimator */
    void core10(core11_2 refreshLayout, int height, int maxDragHeight);

    /** onFinish: milliseconds the finished state stays shown */
    int core15(core11_2 refreshLayout, boolean success);

    /** onHorizontalDrag */
    void core11(float percentX, int offsetX, int offsetMax);

    /** isSupportHorizontalDrag */
    boolean core13();

    /** onStateChanged */
    void core3(core11_2 refreshLayout, RefreshState oldState, RefreshState newState);
}
