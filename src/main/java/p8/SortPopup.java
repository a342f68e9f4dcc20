/*
 * Offers three sort options in a small popup, highlights the one that matches the current sort
 * key, and reports the chosen key with its label text. initView marks the current option and wires
 * each TextView to a handler that calls onSortClick with a fixed key. onSortClick notifies the
 * listener if one is set and closes the popup in every case.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

public class SortPopup extends PopupWindow {
    public OnSortListener listener;

    public final LayoutInflater inflater;
    public final String sortType;
    public View contentView;

    public SortPopup(Context context, String sortType) {
        // sortType must be non-null and must be set before initView, which calls equals on it to
        // pick the highlighted option.
        this.sortType = sortType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(DisplayUtils.dp(context, 148.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void onSortClick(String sortType, TextView textView) {
        if (listener != null) {
            // The label sent to the listener is read from the tapped TextView, so it follows
            // whatever text the layout shows.
            listener.onSortSelected(sortType, textView.getText().toString());
        }
        // This runs whether or not a listener is set, so every option tap closes the popup.
        dismiss();
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_pop_community_sort, null);
        TextView thumb = contentView.findViewById(R.id.tv_hot);
        TextView commentTime = contentView.findViewById(R.id.tv_comment);
        TextView time = contentView.findViewById(R.id.tv_post);

        if (sortType.equals("commentTime")) {
            commentTime.setBackgroundColor(Color.parseColor("#F2F3F5"));
        } else if (sortType.equals("time")) {
            time.setBackgroundColor(Color.parseColor("#F2F3F5"));
        } else {
            thumb.setBackgroundColor(Color.parseColor("#F2F3F5"));
        }

        thumb.setOnClickListener(v -> onThumbClick(thumb, v));
        commentTime.setOnClickListener(v -> onCommentTimeClick(commentTime, v));
        time.setOnClickListener(v -> onTimeClick(time, v));
    }

    private void onThumbClick(TextView thumb, View v) {
        onSortClick("thumb", thumb);
    }

    private void onCommentTimeClick(TextView commentTime, View v) {
        onSortClick("commentTime", commentTime);
    }

    private void onTimeClick(TextView time, View v) {
        onSortClick("time", time);
    }

    public void setListener(OnSortListener listener) {
        this.listener = listener;
    }

    public interface OnSortListener {
        void onSortSelected(String sortType, String sortName);
    }
}
