/*
 * Full-width popup, 200 dp tall, that lists PlayComponentConditionModel items in a vertical
 * RecyclerView. A tap hands the chosen item to OnItemSelectedListener and closes the popup.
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
import com.rennotix.autochesstools.adapter.tools.play.PlayConditionChooseAdapter;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConditionModel;

import java.util.List;

public class PlayConditionPopup extends PopupWindow {
    public final Context context;
    public final LayoutInflater inflater;
    public View contentView;
    public final List<PlayComponentConditionModel> items;
    public OnItemSelectedListener listener;
    /**
     * With no listener set, taps are ignored and the popup stays open.
     */
    private void select(PlayComponentConditionModel item) {
        if (listener != null) {
            listener.onSelected(item);
            dismiss();
        }
    }
    public void setListener(OnItemSelectedListener l) {
        this.listener = l;
    }

    public interface OnItemSelectedListener {
        void onSelected(PlayComponentConditionModel item);
    }

    public PlayConditionPopup(Context context, List<PlayComponentConditionModel> items) {
        this.context = context;
        this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is fixed, not measured, so a long list scrolls inside the 200 dp window.
        setHeight(DisplayUtils.dp2px(context, 200)); // Fixed height
		setFocusable(true);
		setOutsideTouchable(true);
        setTouchable(true);
    }

	@SuppressLint("InflateParams")
	public final void initView() {
        // Shares its layout with PlayEventPopup; only the adapter and the item type differ.
        contentView = inflater.inflate(R.layout.heihe_popuwindow_play_rule_choose, null);
		
		RecyclerView rvLevel = contentView.findViewById(R.id.rv_param);
        
        PlayConditionChooseAdapter adapter = new PlayConditionChooseAdapter(context, items);
        adapter.setOnItemClickListener(this::select);
        
        rvLevel.setAdapter(adapter);
        rvLevel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
	}
}
