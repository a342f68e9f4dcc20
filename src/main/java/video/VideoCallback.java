/*
 * Implements the library callback by forwarding five of its coreNN methods to named handlers that
 * do nothing. A screen subclasses this and overrides only the named handlers it needs, leaving the
 * rest empty.
 */
package video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A video callback with empty handlers under their plain names, to override the ones a screen needs.
 * The player reports through VideoAllCallBack's short names (empty by default); the four whose meaning
 * the app's player shows (BaseVideoPlayer: core18 stop in full screen, core34 stop, core22 resume in
 * full screen, core32 resume) and core20 (VideoDetailActivity reports the play there once, as the list
 * adapters do in onPrepared) are passed on to the named handlers; the others have no known name.
 */
public class VideoCallback implements VideoAllCallBack {

    /**
     * Each forwarder passes url and objects through unchanged. A subclass that overrides a coreNN
     * method without calling super stops its named handler from running.
     */
    @Override
    public void core18(String url, Object... objects) {
        onClickStopFullscreen(url, objects);
    }

    /**
     * core20 is routed to onPrepared, not to onStartPrepared.
     */
    @Override
    public void core20(String url, Object... objects) {
        onPrepared(url, objects);
    }

    @Override
    public void core22(String url, Object... objects) {
        onClickResumeFullscreen(url, objects);
    }

    @Override
    public void core32(String url, Object... objects) {
        onClickResume(url, objects);
    }

    @Override
    public void core34(String url, Object... objects) {
        onClickStop(url, objects);
    }

    /**
     * From here on, the handlers have no coreNN forwarder in this class, so they run only if a
     * subclass or other code calls them directly.
     */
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
}
