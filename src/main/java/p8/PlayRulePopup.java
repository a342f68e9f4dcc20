/*
 * Shows a list of play component config models in a full-width popup and reports the one the user
 * taps. The constructor inflates the layout and wires the list adapter through initView before
 * passing the view to setContentView, then sets the height to 150dp converted to pixels. A tap
 * goes from the adapter to handleModel, which forwards the model to the listener set by
 * setListener and closes the popup.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.play.PlayParamsChooseAdapter;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConfigModel;

import java.util.List;

public class PlayRulePopup extends PopupWindow {
    public View contentView;
    public final LayoutInflater inflater;
    public final Context context;
    public final List<PlayComponentConfigModel> models;
    public OnModelSelectListener listener;

    public PlayRulePopup(Context context, List<PlayComponentConfigModel> models) {
        this.context = context;
        this.models = models;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // dp2px converts 150 density-independent pixels to screen pixels, so the popup keeps the
        // same physical height on any screen density.
        setHeight(DisplayUtils.dp2px(context, 150.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * Forwarding and dismissing both happen only when a listener is set, so a tap before
     * setListener leaves the popup open and the selection is dropped.
     */
    private void handleModel(PlayComponentConfigModel model) {
        if (listener != null) {
            listener.onModelSelected(model);
            dismiss();
        }
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_play_rule_choose, null);
        RecyclerView paramsView = contentView.findViewById(R.id.rv_param);
        PlayParamsChooseAdapter adapter = new PlayParamsChooseAdapter(context, models);
        adapter.setOnItemClickListener(this::handleModel);
        paramsView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        paramsView.setLayoutManager(layoutManager);
    }

    public void setListener(OnModelSelectListener listener) {
        this.listener = listener;
    }

    public interface OnModelSelectListener {
        void onModelSelected(PlayComponentConfigModel model);
    }
}
