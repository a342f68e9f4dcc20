/*
 * Fixed-size popup, 300 by 328 dp, that shows a bind-rule text built from the api config and
 * closes when its confirm button is tapped. setContent and setTitle can replace the text and the
 * title after construction.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;

import p7.api;

public class CompareRulePopup extends PopupWindow {
    public final Context context;
    public final CompareRuleListModel model;
    public final LayoutInflater inflater;
    public View contentView;
	public TextView sureButton;
    public TextView contentText;
    public TextView titleView;
    public int state = 0;

    public CompareRulePopup(Context context, CompareRuleListModel model) {
        this.model = model;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);

        setWidth(DisplayUtils.dp2px(context, 300));
        setHeight(DisplayUtils.dp2px(context, 328));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Transparent background. PopupWindow on older Android releases dismisses on an outside
        // touch only when a background is set.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_center_bind_user_instruction, null);
        sureButton = contentView.findViewById(R.id.sure);
        contentText = contentView.findViewById(R.id.tv_content);
        titleView = contentView.findViewById(R.id.tv_title_bar_name);
        final String unBindTime = context.getResources().getString(R.string.hh_bind_role_rule);
        // Fills the rule string with the minimum bind time in whole days and the minimum unbind
        // time in whole hours, both read as seconds. Example: 259200 s gives 3 days and 7200 s
        // gives 2 hours. Integer division drops any remainder.
        String msg = String.format(unBindTime, api.getInstance().getConfig().getGameMinBindTime() / (60 * 60 * 24),
                api.getInstance().getConfig().getGameMinUnbindTime()/(60 * 60));
        contentText.setText(msg);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Works only after construction, because initView assigns the views. It replaces the formatted
     * rule text.
     */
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
