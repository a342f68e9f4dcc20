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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessScreenAdapter;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemYokeDecoration;

import java.util.List;

/**
 * Filter popup for the chess list. Type 3 shows fixed quality buttons. Every other type shows a
 * six-column grid built from dataList. Choices go out through OnChessScreenListener.
 */
public class ChessScreenPopup extends PopupWindow {
    public final Context context;//上下文
    public ChessScreenPopup.OnChessScreenListener listener;
    public ChessScreenAdapter adapter;
    public final List<?> dataList;
    public final int type; //筛选的类型  1种族  3品质  其余为职业
    /**
     * The quality id currently applied. It is read only when type is 3, and it must then be
     * non-null because initQualityView switches on it.
     */
    public final String selected;
    public View contentView;
    public final LayoutInflater inflater;

    /**
     * 为筛选供应堆数据
     */
    public ChessScreenPopup(Context context, int type, List<?> dataList, String selected) {
        // Fields are assigned before initView because building the views reads type, dataList and
        // selected.
        this.type = type;
        this.context = context;
        this.dataList = dataList;
        this.selected = selected;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Transparent background (color 0), so the popup's look comes only from the inflated
        // layout.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * item点击
     */
    private void onItemClick(View v, int position) {
        // Type 1 items are cast to RaceModel and every other grid type to CareerModel, so dataList
        // must hold the matching model or the cast fails. Type 3 never reaches this method, since
        // no adapter is built for it.
        if (type == 1) {
            RaceModel model = (RaceModel) adapter.getItemList().get(position);
            listener.onFilterSelected(type, model.getId(), model.getName());

        } else {
            CareerModel model = (CareerModel) adapter.getItemList().get(position);
            listener.onFilterSelected(type, model.getId(), model.getName());
        }
    }

    /**
     * 初始化View
     */
    @SuppressLint("InflateParams")
    public final void initView() {
        if (type == 3) {
            contentView = inflater.inflate(R.layout.heihe_popuwindow_chess_screen_quality, null);
            initQualityView();
        } else {
            contentView = inflater.inflate(R.layout.heihe_popuwindow_chess_screen_race_vocation, null);
            initRaceView();
        }

        // The root layout is stretched to full screen height so that a tap below the filter
        // content lands on it and closes the popup.
        LinearLayout layout = contentView.findViewById(R.id.layout);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.screenHeight(context)));
        layout.setOnClickListener(this::onLayoutClick);
    }

    public final void initRaceView() {
        adapter = new ChessScreenAdapter(context, dataList, type);
        adapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recyclerView = contentView.findViewById(R.id.pup_recycleview);
        // Six columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemYokeDecoration(0, 0, 20, context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化品质view
     */
    public final void initQualityView() {
        RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup2);
        RadioGroup radioGroup2 = contentView.findViewById(R.id.radiogroup);
        RadioButton textAll = contentView.findViewById(R.id.text_all);
        textAll.setOnClickListener(this::onAllClick);
        RadioButton textNormal = contentView.findViewById(R.id.text_normal);
        textNormal.setOnClickListener(this::onNormalClick);
        RadioButton textGreen = contentView.findViewById(R.id.text_rare);
        textGreen.setOnClickListener(this::onRareClick);
        RadioButton textBlue = contentView.findViewById(R.id.text_superior);
        textBlue.setOnClickListener(this::onSuperiorClick);
        RadioButton textPurple = contentView.findViewById(R.id.text_epic);
        textPurple.setOnClickListener(this::onEpicClick);
        RadioButton textOrange = contentView.findViewById(R.id.text_legend);
        textOrange.setOnClickListener(this::onLegendClick);


        //初始化默认选中项
        switch (selected) {
            case "":
                textAll.setChecked(true);
                textAll.setBackgroundResource(R.drawable.ly_battle_chess_screen_all_bg_selete);
                radioGroup.clearCheck();
                break;
            case "1":
                textNormal.setChecked(true);
                textNormal.setBackgroundResource(R.drawable.ly_battle_chess_screen_normal_bg_selete);
                radioGroup.clearCheck();
                break;
            case "2":
                textGreen.setChecked(true);
                textGreen.setBackgroundResource(R.drawable.ly_battle_chess_screen_green_bg_selete);
                radioGroup.clearCheck();
                break;
            case "3":
                textBlue.setChecked(true);
                textBlue.setBackgroundResource(R.drawable.ly_battle_chess_screen_blue_bg_selete);
                radioGroup.clearCheck();
                break;
            case "4":
                textPurple.setChecked(true);
                textPurple.setBackgroundResource(R.drawable.ly_battle_chess_screen_purple_bg_selete);
                radioGroup2.clearCheck();
                break;
            case "5":
                textOrange.setBackgroundResource(R.drawable.ly_battle_chess_screen_orange_bg_selete);
                textOrange.setChecked(true);
                radioGroup2.clearCheck();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The listener is told only after the window is gone.
        super.dismiss();
        listener.onDismiss();
    }

    private void onLayoutClick(View v) {
        dismiss();
    }

    private void onAllClick(View v) {
        // An empty id stands for every quality. Names come from string resources, so they follow
        // the app language.
        listener.onFilterSelected(type, "", context.getString(R.string.hh_chess_allQuality));
    }

    private void onNormalClick(View v) {
        listener.onFilterSelected(type, "1", context.getString(R.string.hh_chess_quality_normal));
    }

    private void onRareClick(View v) {
        listener.onFilterSelected(type, "2", context.getString(R.string.hh_chess_quality_rare));
    }

    private void onSuperiorClick(View v) {
        listener.onFilterSelected(type, "3", context.getString(R.string.hh_chess_quality_superior));
    }

    private void onEpicClick(View v) {
        listener.onFilterSelected(type, "4", context.getString(R.string.hh_chess_quality_epic));
    }

    private void onLegendClick(View v) {
        listener.onFilterSelected(type, "5", context.getString(R.string.hh_chess_quality_legend));
    }

    /**
     * 设置监听回调
     */
    public void setListener(ChessScreenPopup.OnChessScreenListener listener) {
        // dismiss, grid taps and quality taps all call the listener directly, so this must be
        // called before the popup is shown.
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * Filter callbacks. For type 3 the id is a quality code from "" to "5"; otherwise it is the
     * model's id. The name is the label to display.
     */
    public interface OnChessScreenListener {
        void onFilterSelected(int type, String Id, String name);//筛选选中
        void onDismiss();// dismiss监听
    }
}
