// Stand-in for SmartRefreshLayout 1.x: the spinner style of a header or footer, with the short
// member names the app's code uses.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's SpinnerStyle is an enum that also has Scale, FixedFront and MatchLayout; this stub
 * offers only these two instances.
 */
public final class SpinnerStyle {
    /** Translate: the header moves with the content */
    public static final SpinnerStyle core5 = new SpinnerStyle(0);
    /** FixedBehind */
    public static final SpinnerStyle core6 = new SpinnerStyle(1);

    public final int ordinal;

    private SpinnerStyle(int ordinal) {
        this.ordinal = ordinal;
    }
}
