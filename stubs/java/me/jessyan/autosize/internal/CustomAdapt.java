// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize, JitPack only): a screen or popup
// says whether its sizes follow the width or the height and the design size in dp. Nothing in this
// build rescales by it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
