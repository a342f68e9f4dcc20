/*
 * Dialog that shows a Lottie loading animation with a tip text and a percentage label. Every
 * constructor calls initView right after super; initView inflates the layout, applies the
 * cancelable setting, binds the views and starts the animation. show restarts the animation from
 * frame 0 when it is not running, and dismiss pauses it, so a dialog can be reshown.
 */
package j8;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.rennotix.autochesstools.R;

public class LoadingDialog extends Dialog {

    public static final String TAG = "CustomLoadingView";

    public LottieAnimationView loadingAnimation;
    public TextView tipsView;
    public TextView percentageView;
    public String tips;
    /**
     * Read once in initView; only the four-argument constructor sets it before that call, and the
     * others keep true.
     */
    public boolean cancelable = true;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public LoadingDialog(@NonNull Context context, int themeResId, boolean cancelable, String text) {
        super(context, themeResId);
        this.cancelable = cancelable;
        // Both fields are assigned before initView so that it applies them at once; setting them
        // after the call would have no effect on the views.
        this.tips = text;
        initView();
    }

    public final void initView(){
        View rootView = getLayoutInflater().inflate(R.layout.heihe_dialog_loading, null);
        setContentView(rootView);
        setCancelable(cancelable);
        // Touches outside the dialog never close it, even when cancelable is true; cancelling with
        // the back key still follows cancelable.
        setCanceledOnTouchOutside(false);

        tipsView = rootView.findViewById(R.id.tv_dialog_tips);
        percentageView = rootView.findViewById(R.id.tv_dialog_percentage);
        loadingAnimation = rootView.findViewById(R.id.lav_loadmore);
        loadingAnimation.setAnimation("lottie/loading/load_yellow.json");

        loadingAnimation.playAnimation();
        // tips is still null for the first two constructors, so the tip view starts empty until
        // setTips is called.
        tipsView.setText(tips);
    }

    public void setPercentage(String percentage) {
        if(percentageView != null) {
            percentageView.setText(percentage);
        }
    }

    public void setTips(String tips) {
        this.tips = tips;
        if(tipsView != null) {
            tipsView.setText(tips);
        }
    }

    @Override
    public void dismiss() {
        if(loadingAnimation != null) {
            // Pausing keeps the current frame, but show() rewinds to frame 0 before playing again.
            if(loadingAnimation.isAnimating()) {
                loadingAnimation.pauseAnimation();
            }
        }
        super.dismiss();
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public void show() {
        if(loadingAnimation != null) {
            // When isAnimating() is true the animation is left running, so reshowing never rewinds it.
            if(!loadingAnimation.isAnimating()) {
                // Rewinds a stopped animation so that a dialog shown again after dismiss starts
                // the animation from the beginning.
                loadingAnimation.setFrame(0);
                loadingAnimation.playAnimation();
            }
        }
        super.show();
    }
}
