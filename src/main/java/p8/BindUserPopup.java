/*
 * Shows a full-width, focusable popup that lists BindUserModel entries in a vertical RecyclerView.
 * Tapping an entry passes its id string to the OnUserSelectedListener and closes the popup. The
 * content view is inflated and measured during construction, so the window takes its height from
 * that measurement.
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

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.mine.ChooseBindUserAdapter;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import java.util.List;

public class BindUserPopup extends PopupWindow {
    public final Context context;
    public final LayoutInflater inflater;
    public View contentView;
    public final List<BindUserModel> items;
    public OnUserSelectedListener listener;
    /**
     * With no listener set, a tap neither reports nor dismisses, so the popup stays open.
     */
    private void select(String id) {
        if (listener != null) {
            listener.onSelected(id);
            dismiss();
        }
    }
    public void setListener(OnUserSelectedListener l) {
        this.listener = l;
    }

    public interface OnUserSelectedListener {
        void onSelected(String name);
    }

    public BindUserPopup(Context context, List<BindUserModel> items) {
        this.context = context;
        this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the height measured at the end of initView. Without that measure call it would be
        // 0.
        setHeight(contentView.getMeasuredHeight());
		setFocusable(true);
		setOutsideTouchable(true);
        setTouchable(true);
    }

	@SuppressLint("InflateParams")
	public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_bind_user, null);
		
		RecyclerView rvLevel = contentView.findViewById(R.id.rv_user);
        ChooseBindUserAdapter adapter = new ChooseBindUserAdapter(context, items);
        adapter.setOnItemClickListener(this::select);
        rvLevel.setAdapter(adapter);
        rvLevel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Unspecified specs let the content report its natural height with no limit from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w,h);
	}
}
