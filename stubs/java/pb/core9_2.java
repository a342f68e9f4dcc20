// Stand-in for GSYVideoPlayer's all-events video callback (com.shuyu GSYVideoPlayer, not on Maven
// Central), under the short name the app's code uses. Each event gets the video url and the
// player's extras (title, player). The stand-in player fires core18/core22/core32/core34 (the
// pause and resume clicks, through the app's BaseVideoPlayer); it plays nothing, so the
// prepare/complete events never come.
package pb;

public interface core9_2 {
    void core7(String url, Object... objects);

    void core8(String url, Object... objects);

    void core10(String url, Object... objects);

    void core11(String url, Object... objects);

    void core12(String url, Object... objects);

    void core13(String url, Object... objects);

    void core14(String url, Object... objects);

    void core15(String url, Object... objects);

    void core17(String url, Object... objects);

    void core18(String url, Object... objects);

    void core19(String url, Object... objects);

    void core20(String url, Object... objects);

    void core21(String url, Object... objects);

    void core22(String url, Object... objects);

    void core25(String url, Object... objects);

    void core26(String url, Object... objects);

    void core27(String url, Object... objects);

    void core28(String url, Object... objects);

    void core29(String url, Object... objects);

    void core30(String url, Object... objects);

    void core32(String url, Object... objects);

    void core34(String url, Object... objects);
}
