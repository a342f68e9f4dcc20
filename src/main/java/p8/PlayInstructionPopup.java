/*
 * Shows a fixed-size popup with a title, a text body and a close button for a play rule. The
 * constructor builds the view through initView, so setTitle and setContent can be called right
 * after construction to fill the two text views. Callers supply both texts through those setters.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.R;

public class PlayInstructionPopup extends PopupWindow {
    public final Context context;
    public final LayoutInflater inflater;
    public View contentView;
    public final CompareRuleListModel rule;
    public int count = 0;
    public ImageView closeButton;
    public TextView contentText;
    public TextView titleView;

    public PlayInstructionPopup(Context context, CompareRuleListModel rule) {
        this.rule = rule;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView must run before setContentView, because it assigns contentView and the text
        // views that setContent and setTitle write to.
        initView();
        setContentView(contentView);
        setWidth(DisplayUtils.dp(context, 300.0F));
        setHeight(DisplayUtils.dp(context, 386.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Sets a fully transparent background behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0));

    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(com.rennotix.autochesstools.R.layout.heihe_popuwindow_center_play_instruction, null);
        closeButton = contentView.findViewById(R.id.iv_close);
        contentText = contentView.findViewById(com.rennotix.autochesstools.R.id.tv_content);
        titleView = contentView.findViewById(com.rennotix.autochesstools.R.id.tv_title_bar_name);
        // The close icon calls the same dismiss the window uses, so both routes close the popup in
        // the same way.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
