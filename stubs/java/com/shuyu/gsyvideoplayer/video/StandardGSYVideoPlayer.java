// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu, not on Maven Central): a video
// view with a start button, loading view, title, back and full-screen buttons and a cover (thumb)
// slot, and the player's state machine; it renders nothing (no media engine), so a started video
// stays "preparing". Members carry the short names the app's code uses:
// fields F = context, H = url, G = original url, I = title, i = state, h3 = start button,
// j3 = loading view, M = callback, M2 = enlarge icon (-1 = none), t = full screen,
// v = started after prepared, A = playing was done once;
// methods core30 = init, G = click on start, f0 = show the mobile-data dialog, P = on mobile data,
// r = prepare, s = start play, q = start the progress timer, core4 = pause, core32 = is the current
// player, M0 / resolvePlayer / startFullscreen = full screen, p / setUpVideo / setVideoSource = set up;
// z/y/A/B/C/D/E = show the UI of normal/pause/complete/error/preparing/playing/buffering, b1 = start icon.
// States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 complete, 7 error.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public Context F;
    public String H = "";
    public String G = "";
    public String I = "";
    public int i = 0;
    public View h3;
    public View j3;
    public VideoAllCallBack M;
    public int M2 = -1;
    public boolean t;
    public boolean v;
    public boolean A;

    private FrameLayout thumbContainer;
    private ImageView backButton;
    private TextView titleTextView;
    private ImageView fullscreenButton;
    private String playTag = "";
    private int playPosition = -1;
    private long seekOnStart;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        core30(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        core30(context);
    }

    /** init */
    public void core30(Context context) {
        F = context;
        initPlayer(context);
    }

    /** The layout put under the controls; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public int getEnlargeImageRes() {
        return M2;
    }

    public void initPlayer(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout controls = new RelativeLayout(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        // a plain placeholder picture for the library's back arrow: a light square
        backButton.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        backButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        backButton.setOnClickListener(view -> quitFullscreen());
        topBar.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        controls.addView(topBar, topParams);

        ImageView start = new ImageView(context);
        start.setOnClickListener(view -> G());
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(dp(60), dp(60));
        startParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controls.addView(start, startParams);
        h3 = start;

        ImageView loading = new ImageView(context);
        loading.setImageDrawable(new AnimationDrawable());
        loading.setVisibility(GONE);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controls.addView(loading, loadingParams);
        j3 = loading;

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        fullscreenButton = new ImageView(context);
        if (getEnlargeImageRes() != -1) {
            fullscreenButton.setImageResource(getEnlargeImageRes());
        }
        fullscreenButton.setOnClickListener(view -> M0(context, false, true));
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(24), dp(24)));
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(24));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controls.addView(bottomBar, bottomParams);
        b1();
    }

    /** Sets the video; true when the url is not empty. */
    public boolean p(String url, boolean cacheWithPlay, String title) {
        H = url == null ? "" : url;
        G = H;
        I = title == null ? "" : title;
        titleTextView.setText(I);
        setStateAndUi(0);
        return !H.isEmpty();
    }

    public boolean setUpVideo(String url, boolean cacheWithPlay, String title) {
        return p(url, cacheWithPlay, title);
    }

    public boolean setVideoSource(String url, boolean cacheWithPlay, String title) {
        return p(url, cacheWithPlay, title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callback) {
        M = callback;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * The value is kept but never read here, while the library seeks to this position, in ms, once
     * playback starts.
     */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** The play position in ms; no media engine runs here, so nothing has played: 0. */
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        v = !startAfterPrepared;
    }

    /**
     * Empty here, as are the setters below it, while the library keeps each as an option; this one
     * decides whether losing audio focus releases the player or only pauses it.
     */
    public void setReleaseWhenLossAudio(boolean release) {
    }

    public void setShowFullAnimation(boolean show) {
    }

    public void setIsTouchWiget(boolean touch) {
    }

    public void setNeedLockFull(boolean need) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setAutoFullWithSize(boolean auto) {
    }

    /** Click on the start button. */
    public void G() {
        if (H.isEmpty()) {
            return;
        }
        if (i == 0 || i == 7) {
            if (P()) {
                f0();
            } else {
                r();
            }
        } else if (i == 2) {
            core4();
            setStateAndUi(5);
        } else if (i == 5) {
            setStateAndUi(2);
        } else if (i == 6) {
            r();
        }
    }

    /** Asks before playing on mobile data; this stand-in starts directly. */
    public void f0() {
        s();
    }

    /** True when the active network is not Wi-Fi (mobile data). */
    public boolean P() {
        ConnectivityManager manager = (ConnectivityManager) F.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /** Prepares the video: this player becomes the current one and waits for the (absent) renderer. */
    public void r() {
        GSYVideoManager.instance().setCurrent(this);
        A = true;
        setStateAndUi(1);
    }

    public void s() {
        r();
    }

    public void q() {
    }

    /** Pauses (the renderer's side; the state is set by the caller). */
    public void core4() {
    }

    public boolean core32() {
        return GSYVideoManager.instance().getCurrent() == this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void onVideoPause() {
        if (i == 2 || i == 1 || i == 3) {
            core4();
            setStateAndUi(5);
        }
    }

    public void onVideoResume() {
        if (i == 5) {
            setStateAndUi(2);
        }
    }

    /**
     * Only the state and the full-screen flag are reset here, since there is no media engine to
     * free, while the library's release also frees its media player.
     */
    public void release() {
        setStateAndUi(0);
        if (t) {
            quitFullscreen();
        }
    }

    /** Full screen: this stand-in marks the player as full screen in place and returns it. */
    public StandardGSYVideoPlayer M0(Context context, boolean actionBar, boolean statusBar) {
        t = true;
        return this;
    }

    public StandardGSYVideoPlayer resolvePlayer(Context context, boolean actionBar, boolean statusBar) {
        return M0(context, actionBar, statusBar);
    }

    public StandardGSYVideoPlayer startFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return M0(context, actionBar, statusBar);
    }

    /**
     * Clears the flag only, while the library also takes its full-screen player off the window and
     * returns to the small one.
     */
    public void quitFullscreen() {
        t = false;
    }

    public void setStateAndUi(int state) {
        i = state;
        j3.setVisibility(state == 1 || state == 3 ? VISIBLE : GONE);
        switch (state) {
            case 0:
                z();
                break;
            case 1:
                C();
                break;
            case 2:
                D();
                break;
            case 3:
                E();
                break;
            case 5:
                y();
                break;
            case 6:
                A();
                break;
            case 7:
                B();
                break;
            default:
                break;
        }
        b1();
    }

    public void z() {
    }

    public void y() {
    }

    public void A() {
    }

    public void B() {
    }

    public void C() {
    }

    public void D() {
    }

    public void E() {
    }

    /** Start icon for the state. */
    public void b1() {
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
