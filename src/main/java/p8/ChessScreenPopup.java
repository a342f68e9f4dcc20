/*
 * Filter popup for chess pieces by race (type 1), career (any other type except 3) or quality
 * (type 3). It comes in two forms that share the type, context, inflater and content view. The
 * five-argument constructor builds through initView with BattleChessScreenAdapter and reports
 * picks to OnFilterSelectedListener. The four-argument constructor builds through initChessView
 * with ChessScreenAdapter and a screen-tall layout that closes on tap, and reports to
 * OnChessScreenListener. Quality picks report an id from "" to "5" with a localized name, and
 * dismiss notifies whichever listeners are set.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessScreenAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.BattleChessScreenAdapter;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemYokeDecoration;

import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class ChessScreenPopup extends PopupWindow implements CustomAdapt {
	/**1:种族 2:职业 3：品质*/
    public final int type;
    public final Context context;
    public final LayoutInflater inflater;
    public View contentView;
    public OnFilterSelectedListener listener;
    /**
     * Set only by initRecycler in the five-argument form. onItemClick reads the picked rows from
     * it.
     */
    public BattleChessScreenAdapter adapter;
    public final List<?> items;
    /**
     * The currently chosen quality id, which sets the initial radio check in initRadio. It must
     * not be null, because a switch on a null String throws.
     */
    public final String selectedValue;

    public ChessScreenPopup(Context context, int screenWidth, int type, List<?> items, String selectedValue) {
        this.type = type;
        this.context = context;
        this.items = items;
        this.selectedValue = selectedValue;
        // These fields are final, so this form must also fill the other form's dataList and
        // selected.
        this.dataList = items;
        this.selected = selectedValue;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();

        setContentView(contentView);
        // Leaves 10 dp less than the given screen width. Example: 1080 px on a 3x-density screen
        // gives 1080 − 30 = 1050 px.
        setWidth(screenWidth - DisplayUtils.dp2px(context, 10));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0000000))
        ;
        // Measures with zero specs, which are unspecified mode, so contentView has its natural
        // size before the popup is shown.
        contentView.measure(0, 0);
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        // Type 3 gets the quality radio layout. Every other type gets the grid of races or
        // careers.
        if (type == 3) {
            contentView = inflater.inflate(R.layout.heihe_battle_pop_chess_screen_quality, null);
            initRadio();
        } else {
            contentView = inflater.inflate(R.layout.heihe_battle_pop_chess_screen_race_vocation, null);
            initRecycler();
        }
    }

    public final void initRadio() {
        RadioGroup radioGroup2 = contentView.findViewById(R.id.radiogroup2);
        RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup);
        RadioButton all = contentView.findViewById(R.id.text_all);
        // Each quality button reports a fixed id and name to listener but does not dismiss the
        // popup. listener must be set before a tap.
        all.setOnClickListener(this::onAllClick);
        RadioButton normal = contentView.findViewById(R.id.text_normal);
        normal.setOnClickListener(this::onNormalClick);
        RadioButton blue = contentView.findViewById(R.id.text_rare);
        blue.setOnClickListener(this::onRareClick);
        RadioButton purple = contentView.findViewById(R.id.text_superior);
        purple.setOnClickListener(this::onSuperiorClick);
        RadioButton orange = contentView.findViewById(R.id.text_epic);
        orange.setOnClickListener(this::onEpicClick);
        RadioButton legend = contentView.findViewById(R.id.text_legend);
        legend.setOnClickListener(this::onLegendClick);

        // The six buttons sit in two RadioGroups. Checking one button and clearing the other group
        // leaves a single visible choice. Example: "4" checks the epic button, gives it the purple
        // highlight and clears R.id.radiogroup. An id outside "" to "5" leaves every button
        // unchecked.
        switch (selectedValue) {
            case "":
                all.setChecked(true);
                all.setBackgroundResource(R.drawable.ly_battle_chess_screen_all_bg_selete);
                radioGroup2.clearCheck();
                break;
            case "1":
                normal.setChecked(true);
                normal.setBackgroundResource(R.drawable.ly_battle_chess_screen_normal_bg_selete);
                radioGroup2.clearCheck();
                break;
            case "2":
                blue.setChecked(true);
                blue.setBackgroundResource(R.drawable.ly_battle_chess_screen_green_bg_selete);
                radioGroup2.clearCheck();
                break;
            case "3":
                purple.setBackgroundResource(R.drawable.ly_battle_chess_screen_blue_bg_selete);
                purple.setChecked(true);
                radioGroup.clearCheck();
                break;
            case "4":
                orange.setBackgroundResource(R.drawable.ly_battle_chess_screen_purple_bg_selete);
                orange.setChecked(true);
                radioGroup.clearCheck();
                break;
            case "5":
                legend.setBackgroundResource(R.drawable.ly_battle_chess_screen_orange_bg_selete);
                legend.setChecked(true);
                radioGroup.clearCheck();
                break;
        }
    }

    public final void initRecycler() {
        adapter = new BattleChessScreenAdapter(context, items, type);
        adapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recycleView = contentView.findViewById(R.id.pup_recycleview);
        // One column more than CommonUtils.getScreenColumn returns, e.g. 6 columns when it returns
        // 5.
        GridLayoutManager manager = new GridLayoutManager(context, (CommonUtils.getScreenColumn(context) + 1), GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new SpaceItemDecoration(context, 10, 0, 0, 10));
        recycleView.setAdapter(adapter);
    }

    /**
     * Reads the row from the adapter's data, not from items, and casts it by type: type 1 rows
     * must be RaceModel, all others CareerModel. listener must be set before any tap.
     */
    private void onItemClick(View view, int position) {
        if (type == 1) {
            RaceModel model = (RaceModel) adapter.getData().get(position);
            listener.onFilterSelected(type, model.getId(), model.getName());
        } else {
            CareerModel model = (CareerModel) adapter.getData().get(position);
            listener.onFilterSelected(type, model.getId(), model.getName());
        }
    }

    @Override
    public void dismiss() {
        // Calls super first, so the listeners see the popup already closed.
        super.dismiss();
        // One of the two listeners is set, by the form the popup was built with.
        if (listener != null) {
            listener.onDismiss();
        }
        if (chessListener != null) {
            chessListener.onDismiss();
        }
    }

    private void onAllClick(View v) {
        // The quality ids are "" for all qualities and "1" to "5" for normal up to legend, each
        // paired with its localized name.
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

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public float getSizeInDp() {
        return 647;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int type, String id, String name);
        void onDismiss();
    }

    // The form with a full-width, full-height drop-down and its own listener (first-commit
    // ChessScreenPopup.2.java).
    public ChessScreenPopup.OnChessScreenListener chessListener;
    /**
     * Set only by initRaceView in the four-argument form. onChessItemClick reads the picked rows
     * from it.
     */
    public ChessScreenAdapter chessAdapter;
    public final List<?> dataList;
    public final String selected;

    /**
     * 为筛选供应堆数据
     */
    public ChessScreenPopup(Context context, int type, List<?> dataList, String selected) {
        // Mirrors the other constructor. It also fills items and selectedValue because all of them
        // are final. Unlike that form, it does not measure the content.
        this.type = type;
        this.context = context;
        this.dataList = dataList;
        this.selected = selected;
        this.items = dataList;
        this.selectedValue = selected;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initChessView();
        setContentView(contentView);
        // Full width and wrap height. The screen-tall inner layout from initChessView supplies the
        // tap-to-close area below the choices.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * item点击
     */
    private void onChessItemClick(View v, int position) {
        // Same cast-by-type rule as onItemClick. chessListener must be set through
        // setListener(OnChessScreenListener) before any tap.
        if (type == 1) {
            RaceModel model = (RaceModel) chessAdapter.getData().get(position);
            chessListener.onFilterSelected(type, model.getId(), model.getName());

        } else {
            CareerModel model = (CareerModel) chessAdapter.getData().get(position);
            chessListener.onFilterSelected(type, model.getId(), model.getName());
        }
    }

    /**
     * 初始化View
     */
    @SuppressLint("InflateParams")
    public final void initChessView() {
        if (type == 3) {
            contentView = inflater.inflate(R.layout.heihe_popuwindow_chess_screen_quality, null);
            initQualityView();
        } else {
            contentView = inflater.inflate(R.layout.heihe_popuwindow_chess_screen_race_vocation, null);
            initRaceView();
        }

        LinearLayout layout = contentView.findViewById(R.id.layout);
        // Makes the root layout as tall as the screen, so a tap outside the choices lands on it
        // and closes the popup through onLayoutClick. The params type requires the layout's parent
        // to be a FrameLayout.
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.screenHeight(context)));
        layout.setOnClickListener(this::onLayoutClick);
    }

    public final void initRaceView() {
        chessAdapter = new ChessScreenAdapter(context, dataList, type);
        chessAdapter.setOnItemClickListener(this::onChessItemClick);
        RecyclerView recyclerView = contentView.findViewById(R.id.pup_recycleview);
        // A fixed 6 columns, unlike the screen-based count in initRecycler.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemYokeDecoration(0, 0, 20, context));
        recyclerView.setAdapter(chessAdapter);
    }

    /**
     * 初始化品质view
     */
    public final void initQualityView() {
        RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup2);
        RadioGroup radioGroup2 = contentView.findViewById(R.id.radiogroup);
        RadioButton textAll = contentView.findViewById(R.id.text_all);
        textAll.setOnClickListener(this::onChessAllClick);
        RadioButton textNormal = contentView.findViewById(R.id.text_normal);
        textNormal.setOnClickListener(this::onChessNormalClick);
        RadioButton textGreen = contentView.findViewById(R.id.text_rare);
        textGreen.setOnClickListener(this::onChessRareClick);
        RadioButton textBlue = contentView.findViewById(R.id.text_superior);
        textBlue.setOnClickListener(this::onChessSuperiorClick);
        RadioButton textPurple = contentView.findViewById(R.id.text_epic);
        textPurple.setOnClickListener(this::onChessEpicClick);
        RadioButton textOrange = contentView.findViewById(R.id.text_legend);
        textOrange.setOnClickListener(this::onChessLegendClick);


        //初始化默认选中项
        switch (selected) {
            // Same id mapping as initRadio, with this layout's group split: "" to "3" clear
            // R.id.radiogroup2, while "4" and "5" clear R.id.radiogroup. A null selected throws
            // here as well.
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


    private void onLayoutClick(View v) {
        dismiss();
    }

    private void onChessAllClick(View v) {
        // The quality buttons in this form report to chessListener, which must be set before a
        // tap.
        chessListener.onFilterSelected(type, "", context.getString(R.string.hh_chess_allQuality));
    }

    private void onChessNormalClick(View v) {
        chessListener.onFilterSelected(type, "1", context.getString(R.string.hh_chess_quality_normal));
    }

    private void onChessRareClick(View v) {
        chessListener.onFilterSelected(type, "2", context.getString(R.string.hh_chess_quality_rare));
    }

    private void onChessSuperiorClick(View v) {
        chessListener.onFilterSelected(type, "3", context.getString(R.string.hh_chess_quality_superior));
    }

    private void onChessEpicClick(View v) {
        chessListener.onFilterSelected(type, "4", context.getString(R.string.hh_chess_quality_epic));
    }

    private void onChessLegendClick(View v) {
        chessListener.onFilterSelected(type, "5", context.getString(R.string.hh_chess_quality_legend));
    }

    /**
     * 设置监听回调
     */
    public void setListener(ChessScreenPopup.OnChessScreenListener listener) {
        // Sets the four-argument form's listener. The other overload sets listener for the
        // five-argument form.
        this.chessListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Passes straight through to PopupWindow.
        super.showAsDropDown(anchor);
    }

    public interface OnChessScreenListener {
        void onFilterSelected(int type, String Id, String name);//筛选选中
        void onDismiss();// dismiss监听
    }
}
