package com.obrelin.payframework.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.obrelin.payframework.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * the type Foreign Pay dialog helper.
 */
public class ForeignPayDialogHelper extends Dialog {
    /**
     * One shared Activity and dialog for the whole process; start and stop act on this single
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity context;
    @SuppressLint("StaticFieldLeak")
    private static ForeignPayProgressDialog dialog;
    @SuppressLint("StaticFieldLeak")
    private static Activity dialogOwner;

    /**
     * Instantiates a new Foreign Pay dialog helper.
     *
     * @param context the context
     */
    public ForeignPayDialogHelper(Context context) {
        super(context, R.style.foreign_pay_dialog_loading);
    }

    /**
     * Instantiates a new Foreign Pay dialog helper.
     *
     * @param context  the context
     * @param themeResId the theme res id
     */
    public ForeignPayDialogHelper(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 创建loading对话框
     *
     * @param context the context
     * @return foreign pay progress dialog
     */
    public static ForeignPayProgressDialog createDialog(Context context) {
        ForeignPayProgressDialog dialog = new ForeignPayProgressDialog(context);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Outside touches do not close the loading dialog; the back key still follows Dialog's
        // default cancel behaviour.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * 展示loading
     *
     * @param act the act
     */
    public static void startProgressDialog(Activity act) {
        if (act == null) {
            return;
        }

        context = act;

        try {
            // 判断是否是主线程
            if ("main".equals(Thread.currentThread().getName())) {
                // A dialog already showing is reused, so repeated calls do not stack dialogs; one
                // whose Activity has finished is replaced.
                if (dialog == null || dialogOwner.isFinishing() || dialogOwner.isDestroyed()) {
                    dialog = createDialog(act);
                    dialogOwner = act;
                }
                dialog.show();
            } else {
                // Off the main thread the show is posted to the Activity's UI thread, because
                // views must be touched there.
                act.runOnUiThread(() -> {
                    if (dialog == null || dialogOwner.isFinishing() || dialogOwner.isDestroyed()) {
                        dialog = createDialog(act);
                        dialogOwner = act;
                    }
                    dialog.show();
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 销毁loading
     */
    public static void stopProgressDialog() {
        if (dialog == null || context == null) {
            return;
        }

        // 判断是否是主线程
        if ("main".equals(Thread.currentThread().getName())) {
            dialog.dismiss();
            dialog = null;
        } else {
            context.runOnUiThread(() -> {
                // Checked again because another stop may have cleared the field before this
                // runnable runs.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
        }
    }

    /**
     * 设置自动关闭时间
     *
     * @param delayMillis 自动关闭的时间
     */
    public void setCloseTime(int delayMillis) {
        // Timer runs on its own thread. It dismisses the shared static dialog, not this instance,
        // and leaves the field set.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Ends the timer thread after its single run.
                t.cancel();
            }
        }, delayMillis);
    }
}
