package com.obrelin.payframework.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obrelin.payframework.R;

/**
 * The type Foreign Pay progress dialog.
 */
public class ForeignPayProgressDialog extends Dialog {
    private final Context context;
    private String desc = null;

    /**
     * Instantiates a new Foreign Pay progress dialog.
     *
     * @param context the context
     */
    public ForeignPayProgressDialog(Context context) {
        super(context, R.style.foreign_pay_dialogStyle);
        this.context = context;
    }

    /**
     * Instantiates a new Foreign Pay progress dialog.
     *
     * @param context the context
     * @param desc    the foreign pay desc
     */
    public ForeignPayProgressDialog(Context context, String desc) {
        super(context, R.style.foreign_pay_dialogStyle);
        this.context = context;
        this.desc = desc;
    }

    /**
     * 自动关闭
     *
     * @param timeOutMillis 触发销毁操作的时间 （毫秒 ms）
     */
    public void autoClose(long timeOutMillis) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the UI thread.
        new Handler().postDelayed(this::dismiss, timeOutMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foreign_pay_ilong_progress);

        ImageView imageView = findViewById(R.id.iv_loading);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.foreign_pay_loading);
        // 匀速效果
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        // Overrides whatever duration the anim resource declares.
        animation.setDuration(1000);
        //设置动画效果
        imageView.startAnimation(animation);
    }
}
