/*
 * Shows a full-width list of play actions in a popup and hands the tapped action model to a
 * registered listener. The constructor stores the context and actions, builds the list through
 * initView, then fixes the window size. Adapter clicks reach onActionSelected, which forwards the
 * whole model rather than a key and then closes the popup.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.play.PlayActionChooseAdapter;
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;

import java.util.List;

public class PlayActionPopup extends PopupWindow {
    public final Context context;
    public final List<PlayComponentActionModel> actions;
    public final LayoutInflater inflater;
    public View contentView;
    public PlayActionPopup.OnPlayActionListener listener;

    public PlayActionPopup(Context context, List<PlayComponentActionModel> actions) {
        this.context = context;
        this.actions = actions;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView needs context, actions and inflater, so they are assigned first; contentView is
        // set only once it returns.
        initView();
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(DisplayUtils.dp(context, 200.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    private void onActionSelected(PlayComponentActionModel actionModel) {
        // Without a listener the tap is ignored and the popup stays open.
        if (listener != null) {
            listener.onSelected(actionModel);
            dismiss();
        }
    }

    /**
     * 初始化View
     */
    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_play_rule_choose, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_param);
        PlayActionChooseAdapter adapter = new PlayActionChooseAdapter(context, actions);
        adapter.setOnItemClickListener(this::onActionSelected);
        recyclerView.setAdapter(adapter);
        // A vertical, non-reversed layout shows the actions top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    /**
     * 设置监听回调
     */
    public void setListener(PlayActionPopup.OnPlayActionListener listener) {
        this.listener = listener;
    }

    public interface OnPlayActionListener {
        void onSelected(PlayComponentActionModel actionModel);
    }
}
