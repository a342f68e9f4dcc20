// Stand-in for GSYVideoPlayer's all-events video callback (com.shuyu GSYVideoPlayer, not on Maven
// Central), with the short member names the app's code uses. Each event gets the video url and the
// player's extras (title, player). The stand-in player fires core18/core22/core32/core34 (the
// pause and resume clicks, through the app's BaseVideoPlayer); it plays nothing, so the
// prepare/complete events never come. Every event has an empty default here, so the app's callback
// base (video.VideoCallback) only passes on the ones it names.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    default void core7(String url, Object... objects) {
    }

    default void core8(String url, Object... objects) {
    }

    default void core10(String url, Object... objects) {
    }

    default void core11(String url, Object... objects) {
    }

    default void core12(String url, Object... objects) {
    }

    default void core13(String url, Object... objects) {
    }

    default void core14(String url, Object... objects) {
    }

    default void core15(String url, Object... objects) {
    }

    default void core17(String url, Object... objects) {
    }

    default void core18(String url, Object... objects) {
    }

    default void core19(String url, Object... objects) {
    }

    default void core20(String url, Object... objects) {
    }

    default void core21(String url, Object... objects) {
    }

    default void core22(String url, Object... objects) {
    }

    default void core25(String url, Object... objects) {
    }

    default void core26(String url, Object... objects) {
    }

    default void core27(String url, Object... objects) {
    }

    default void core28(String url, Object... objects) {
    }

    default void core29(String url, Object... objects) {
    }

    default void core30(String url, Object... objects) {
    }

    default void core32(String url, Object... objects) {
    }

    default void core34(String url, Object... objects) {
    }
}
