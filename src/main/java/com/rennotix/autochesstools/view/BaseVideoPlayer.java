/*
 * Customizes a GSY video player: it swaps in the app's enlarge icon and play or pause button
 * images, and it keeps an AnimationDrawable taken from j3. C and E start that animation, and z, y,
 * A, B and D stop it after calling their super versions. G branches on i and on the "autoVideo"
 * flag stored through SpHelper. When P() is true and the flag is unset, f0 shows a confirm dialog
 * whose positive button stores the flag and calls s().
 */
package com.rennotix.autochesstools.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import utils.KLogger;
import utils.SpHelper;

import com.rennotix.autochesstools.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.rennotix.autochesstools.tools.NetCheckUtils;

public class BaseVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Assigned only in C and E; the stop overrides null-check it because they can run before
     * either has assigned a drawable.
     */
    public AnimationDrawable animationDrawable;

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getEnlargeImageRes() {
        // A value of -1 in M2 means no custom icon, so the app's enlarge mipmap is used; any other
        // value is returned unchanged.
        return M2 == -1 ? R.mipmap.ly_icon_video_enlarge : M2;
    }

    @Override
    public void core30(Context context) {
        super.core30(context);
    }

    @Override
    public void b1() {
        // Only an ImageView h3 is updated. An i of 2 shows the pause selector; 7 and every other
        // value show the play selector, so the 7 branch gives the same result as the fallback.
        if (h3 != null && h3 instanceof ImageView) {
            ImageView imageView = (ImageView) h3;
            if (i == 2) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (i == 7) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    @Override
    public void z() {
        super.z();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void y() {
        super.y();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void A() {
        super.A();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void B() {
        super.B();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void C() {
        super.C();
        // Requires j3 to be an ImageView whose drawable is an AnimationDrawable, otherwise the
        // cast throws; the reference is kept so the stop overrides halt this same animation.
        animationDrawable = (AnimationDrawable) ((ImageView) j3).getDrawable();
        animationDrawable.start();
    }

    @Override
    public void D() {
        super.D();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void E() {
        super.E();
        animationDrawable = (AnimationDrawable) ((ImageView) j3).getDrawable();
        animationDrawable.start();
    }

    @Override
    public void G() {
        KLogger.debug("mUrl=======" + H);
        // An empty or null H shows the centered no-url toast and returns before i is examined.
        if (TextUtils.isEmpty(H)) {
            showNoUrlToast();
            return;
        }
        // For i of 0 or 7, the flag (default false) decides: with P() true and the flag unset, f0
        // asks first; after the dialog's confirm button has stored true, later calls go straight
        // to r().
        if (i == 0 || i == 7) {
            boolean autoVideo = (boolean) SpHelper.get(F, "autoVideo", false);
            if (P() && !autoVideo) {
                f0();
            } else {
                r();
            }
        } else if (i == 2) {
            // playing: pause
            try {
                // A failure in core4 is only printed, so the state still becomes 5 and M is still
                // notified.
                core4();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(5);
            if (M != null && core32()) {
                if (t) {
                    KLogger.log("onClickStopFullscreen");
                    M.core18(G, I, this);
                } else {
                    KLogger.log("onClickStop");
                    M.core34(G, I, this);
                }
            }

        } else if (i == 5) {
            // paused: resume
            if (M != null && core32()) {
                if (t) {
                    KLogger.log("onClickResumeFullscreen");
                    M.core22(G, I, this);
                } else {
                    KLogger.log("onClickResume");
                    M.core32(G, I, this);
                }
            }
            // q() runs only when both v and A are false, before the manager is restarted.
            if (!v && !A) {
                q();
            }
            try {
                // A start failure is printed and swallowed; the state is set to 2 either way.
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(2);
        } else if (i == 6) {
            // An i of 6 calls r() directly, without the flag check; any other value of i leaves G
            // doing nothing.
            r();
        }
    }

    @Override
    public void f0() {
        KLogger.debug("====showWifiDialog====");
        // With no available network a long toast is shown and no dialog appears.
        if (!NetCheckUtils.isNetworkAvailable(F)) {
            Toast.makeText(F, F.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(F);
        builder.setMessage(F.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(F.getResources().getString(R.string.tips_not_wifi_confirm), (dialog, which) -> {
            // Storing the flag before s() means the next G call with i 0 or 7 skips this dialog;
            // cancel only dismisses it, so the dialog returns next time.
            SpHelper.put(F, "autoVideo", true);
            dialog.dismiss();
            s();
        });
        builder.setNegativeButton(F.getResources().getString(R.string.tips_not_wifi_cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Short toast with the no_url text, centered on screen instead of the default bottom position.
     */
    public final void showNoUrlToast() {
        Toast toast = Toast.makeText(F, F.getString(R.string.no_url), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
