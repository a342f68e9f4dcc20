package video;

import pb.core9_2;

/**
 * A video callback with empty handlers under their plain names, to override the ones a screen needs.
 * The player reports through core9_2's short names; the four whose meaning the app's player shows
 * (BaseVideoPlayer: core18 stop in full screen, core34 stop, core22 resume in full screen, core32
 * resume) and core20 (VideoDetailActivity reports the play there once, as the list adapters do in
 * onPrepared) are passed on to the named handlers; the others have no known name and stay empty.
 */
public class VideoCallback implements core9_2 {

    @Override
    public void core7(String url, Object... objects) {
    }

    @Override
    public void core8(String url, Object... objects) {
    }

    @Override
    public void core10(String url, Object... objects) {
    }

    @Override
    public void core11(String url, Object... objects) {
    }

    @Override
    public void core12(String url, Object... objects) {
    }

    @Override
    public void core13(String url, Object... objects) {
    }

    @Override
    public void core14(String url, Object... objects) {
    }

    @Override
    public void core15(String url, Object... objects) {
    }

    @Override
    public void core17(String url, Object... objects) {
    }

    @Override
    public void core18(String url, Object... objects) {
        onClickStopFullscreen(url, objects);
    }

    @Override
    public void core19(String url, Object... objects) {
    }

    @Override
    public void core20(String url, Object... objects) {
        onPrepared(url, objects);
    }

    @Override
    public void core21(String url, Object... objects) {
    }

    @Override
    public void core22(String url, Object... objects) {
        onClickResumeFullscreen(url, objects);
    }

    @Override
    public void core25(String url, Object... objects) {
    }

    @Override
    public void core26(String url, Object... objects) {
    }

    @Override
    public void core27(String url, Object... objects) {
    }

    @Override
    public void core28(String url, Object... objects) {
    }

    @Override
    public void core29(String url, Object... objects) {
    }

    @Override
    public void core30(String url, Object... objects) {
    }

    @Override
    public void core32(String url, Object... objects) {
        onClickResume(url, objects);
    }

    @Override
    public void core34(String url, Object... objects) {
        onClickStop(url, objects);
    }

    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onClickStop(String url, Object... objects) {
    }

    public void onClickStopFullscreen(String url, Object... objects) {
    }

    public void onClickResume(String url, Object... objects) {
    }

    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    public void onClickSeekbar(String url, Object... objects) {
    }

    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onQuitSmallWidget(String url, Object... objects) {
    }

    public void onEnterSmallWidget(String url, Object... objects) {
    }

    public void onTouchScreenSeekVolume(String url, Object... objects) {
    }

    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onClickStartThumb(String url, Object... objects) {
    }

    public void onClickBlank(String url, Object... objects) {
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
    }
}
