/*
 * A yes/no dialog that shows a message and reports the user's choice to optional listeners.
 * Confirm and cancel each dismiss the dialog first, so the dismiss listener fires before the
 * confirm or cancel listener. The message's gravity is re-chosen before each draw from its current
 * line count.
 */
package n8;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennotix.autochesstools.R;

public class ConfirmDialog extends Dialog {

    public CancelListener cancelListener;
    public ConfirmListener confirmListener;
    public DismissListener dismissListener;
    public final String message;

    public ConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    // Centre single-line text, otherwise align it to the start and centre it vertically
    public static boolean adjustGravity(TextView tv) {
        if (tv.getLineCount() == 1) {
            // Returning true lets the pending draw go ahead.
            tv.setGravity(17);
        } else {
            tv.setGravity(8388627);
        }
        return true;
    }

    public final void initViews() {
        TextView tv = (TextView) findViewById(R.id.dialog_content);
        // The line count is known only after layout, so gravity is chosen in a pre-draw callback
        // and not here. The listener is never removed, so it runs before every draw and follows
        // line-count changes.
        setupGravity(tv);
        tv.setText(this.message);
        findViewById(R.id.dialog_confirm).setOnClickListener(view -> onConfirmClicked(view));
        findViewById(R.id.dialog_cancel).setOnClickListener(view -> onCancelClicked(view));
    }

    private void onCancelClicked(View view) {
        // Dismissing first means dismissListener fires, and then cancelListener.
        dismiss();
        if (this.cancelListener != null) {
            this.cancelListener.onClick();
        }
    }

    private void onConfirmClicked(View view) {
        dismiss();
        if (this.confirmListener != null) {
            this.confirmListener.onClick();
        }
    }

    public void setupGravity(TextView tv) {
        tv.getViewTreeObserver().addOnPreDrawListener(() -> adjustGravity(tv));
    }

    @Override
    public void dismiss() {
        // Every dismissal goes through here, whether from a button or from the system, so
        // dismissListener hears about each one. A null listener is skipped.
        super.dismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onClick();
        }
    }

    public DismissListener getDismissListener() {
        return this.dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heihe_dialog_scanresult);
        initViews();
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface CancelListener {
        void onClick();
    }

    public interface ConfirmListener {
        void onClick();
    }

    public interface DismissListener {
        void onClick();
    }
}
