/*
 * Shows a full-width filter sheet with a four-column grid of tip options for one filter type.
 * initView inflates the layout, wires the grid through initRecycler, and stretches the root layout
 * to the screen height so that taps on its empty area close the popup. A tapped item reports the
 * popup's type and that tip's id to the listener without closing it. The overridden dismiss also
 * calls the listener's onDismiss, so closing through the layout tap notifies the caller as well.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.compare.CustomScreenRadioAdapter;
import com.rennotix.autochesstools.model.compare.CustomMapTipsModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.List;

public class CustomScreenPopup extends PopupWindow {
    public final Context context;//上下文
    public CustomScreenPopup.OnCustomScreenListener listener;
    public CustomScreenRadioAdapter adapter;
    public final List<CustomMapTipsModel> tips;
    /**
     * Passed back unchanged in onTipsSelected, so one listener can tell which filter the chosen
     * tip belongs to.
     */
    public final int type; //筛选的类型
    public View contentView;
    public final LayoutInflater inflater;

    /**
     * 为筛选供应堆数据
     */

    public CustomScreenPopup(Context context, int type, List<CustomMapTipsModel> tips) {
        this.type = type;
        this.context = context;
        this.tips = tips;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fields used by initView are set first. setListener must be called before any item tap or
        // dismissal, because both call the listener directly.
        initView();
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }


    /**
     * 初始化数据
     */
    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_custom_screen, null);
        // initRecycler looks up its RecyclerView inside contentView, so it can only run after the
        // inflate on the line above.
        initRecycler();
        LinearLayout layout = contentView.findViewById(R.id.layout);
        // The root layout gets MATCH_PARENT width and the full screen height, so the area below
        // the grid belongs to the popup and can catch taps.
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.screenHeight(context)));
        layout.setOnClickListener(this::onLayoutClick);
    }

    public final void initRecycler() {
        adapter = new CustomScreenRadioAdapter(context, tips);
        adapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recyclerView = contentView.findViewById(R.id.pup_recycleview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 7, 10));
        recyclerView.setAdapter(adapter);
    }

    /**
     * item点击
     */
    private void onItemClick(int position) {
        // Items are read as CustomMapTipsModel, so the adapter list must hold only that type.
        listener.onTipsSelected(type, adapter.getItems().get(position).getId());
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so the window is already closed when onDismiss fires.
        super.dismiss();
        listener.onDismiss();
    }

    private void onLayoutClick(View v) {
        dismiss();
    }




    /**
     * 设置监听回调
     */
    public void setListener(CustomScreenPopup.OnCustomScreenListener listener) {
        this.listener = listener;
    }


    public interface OnCustomScreenListener {
        void onTipsSelected(int type, int id);//筛选选中
        void onDismiss();// dismiss监听
    }
}
