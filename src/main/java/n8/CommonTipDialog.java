/*
 * A tip dialog with a title, body text and a close icon; its text is set through chainable setters
 * before or between shows. On the first show, onCreate inflates the layout, binds the views and
 * writes the text into them. Each later show() writes the text again, so setter changes made after
 * creation still appear. Touching outside the dialog does not close it; the close icon dismisses
 * it.
 */
package n8;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotix.autochesstools.R;

public class CommonTipDialog extends Dialog {
    public String buttonText;
    public boolean cancelable = false;
    public ImageView closeView;
    public String content;
    public TextView contentView;
    /**
     * Stays -1 until setIconResId is called.
     */
    public int iconResId = -1;
    public ButtonListener listener;
    public View rootView;
    public String subtitle;
    public String title;
    public TextView titleView;

    public interface ButtonListener {
        void onCancel();

        void onConfirm();
    }

    public CommonTipDialog(Context context) {
        super(context, R.style.CommonTipDialog);
    }

    /**
     * Needs the views bound by initViews, which onCreate does before its first call. An empty or
     * null title hides the title bar text. Empty content leaves whatever text the content view
     * already shows.
     */
    public final void updateTexts() {
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.content)) {
            this.contentView.setText(this.content);
        }
    }

    public final void initViews() {
        this.titleView = (TextView) findViewById(R.id.tv_title_bar_name);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.closeView = (ImageView) findViewById(R.id.iv_close);
        // The close icon only dismisses the dialog; no ButtonListener method is called.
        this.closeView.setOnClickListener(view -> onCloseClicked(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heihe_common_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
        // Fills in the text as soon as the views exist. show() repeats this for later changes.
        updateTexts();
        afterViewsReady();
    }

    public final void afterViewsReady() {
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so the views exist before updateTexts
        // below.
        super.show();
        updateTexts();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    /**
     * Each setter stores the value and returns this, so calls can be chained, as in
     * setTitle("A").setContent("B").
     */
    public CommonTipDialog setIconResId(int resId) {
        this.iconResId = resId;
        return this;
    }

    public CommonTipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonTipDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CommonTipDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonTipDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public CommonTipDialog setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getContent() {
        return this.content;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }
}
