/*
 * Shows a filter popup whose content depends on type: a six-column grid of race or career items, a
 * four-column grid of level choices, or three time radio buttons. The constructor stores its
 * inputs, then initContent inflates the layout for the type and runs the matching init method.
 * Each pick is reported through ScreenListener.onSelected with the type, an id string and a
 * display name. Tapping the root layout dismisses the popup, and the listener is then told through
 * onDismiss.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rennotix.autochesstools.adapter.tools.gameinfo.LevelScreenAdapter;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.LevelRadioModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemYokeDecoration;

import java.util.ArrayList;
import java.util.List;

public class ScreenPopup extends PopupWindow {
    public View contentView;
    public final LayoutInflater inflater;
    public final Context context;
    public final List<?> items;
    public final String timeValue;
    /**
     * Current level id as a string; initLevelView turns null or empty into "0".
     */
    public String levelValue;
    /**
     * Selects the content: 4 for time, 3 for level, 1 for race and any other value for career. It
     * is also passed back as the first argument of every onSelected call.
     */
    public final int type;
    public ScreenListener listener;
    public ChessScreenAdapter adapter;

    /**
     * @param type type==1 提供种族数据; type==2 提供职业数据; type==3 提供等级数据; type==4 提供时间数据
     */
    public ScreenPopup(Context context,int type,List<?> items,String timeValue,String levelValue) {
        this.type = type;
        this.context = context;
        this.items = items;
        this.timeValue = timeValue;
        this.levelValue = levelValue;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initContent();
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /*
    * 初次显示popup时，判断type来显示不同的view
    * */
    @SuppressLint("InflateParams")
    public final void initContent(){
        // Each layout chosen here must contain a LinearLayout with id layout, since the code after
        // the branch looks it up for every type.
        if (type == 4) {
            contentView = inflater.inflate(R.layout.heihe_popuwindow_record_screen_time, null);
            initTimeView();
        } else if (type == 3){
            contentView = inflater.inflate(R.layout.heihe_popuwindow_record_screen_level, null);
            initLevelView();
        } else {
            contentView = inflater.inflate(R.layout.heihe_popuwindow_chess_screen_race_vocation, null);
            initRaceView();
        }
        LinearLayout mLayout = contentView.findViewById(R.id.layout);
        // The root layout is given the screen height while the popup itself wraps content, and any
        // click on it dismisses the popup through onLayoutClick.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context));
        mLayout.setLayoutParams(params);
        mLayout.setOnClickListener(this::onLayoutClick);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onDismiss is called on the listener directly, so a listener must be set before the popup
        // is dismissed.
        listener.onDismiss();
    }

    /*
    * 初始化“种族”view
    * */
    public final void initRaceView() {
        adapter = new ChessScreenAdapter(context, items, type);
        adapter.setOnItemClickListener((view, position) -> onRaceClicked(view, position));
        RecyclerView races = contentView.findViewById(R.id.pup_recycleview);
        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 6);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        races.setLayoutManager(layoutManager1);
        SpaceItemYokeDecoration yokeDecoration = new SpaceItemYokeDecoration(0, 0, 20, context);
        races.addItemDecoration(yokeDecoration);
        races.setAdapter(adapter);
    }

    /*
    * 初始化“时间”view
    * */
    public final void initTimeView() {
        RadioGroup radioGroup = contentView.findViewById(R.id.radiogroup);

        RadioButton three = contentView.findViewById(R.id.three_day);
        three.setOnClickListener(this::onThreeDayClick);

        RadioButton week = contentView.findViewById(R.id.this_week);
        week.setOnClickListener(this::onThisWeekClick);

        RadioButton month = contentView.findViewById(R.id.this_month);
        month.setOnClickListener(this::onThisMonthClick);

        // timeValue must be non-null here, since equals is called on it. "0", "1" and "2" check
        // three days, this week and this month. An empty string clears the group, and any other
        // value leaves the buttons as the layout inflated them.
        if (!timeValue.equals("") ){
            switch (timeValue){
                case "0":
                    three.setChecked(true);
                    break;
                case "1":
                    week.setChecked(true);
                    break;
                case "2":
                    month.setChecked(true);
                    break;
            }
        }else {
            radioGroup.clearCheck();
        }
    }

    /*
    * 初始化“等级”view
    * */
    @SuppressLint("NonConstantResourceId")
    public final void initLevelView() {
        // Null or empty is treated as id 0, the first entry. A non-numeric value makes parseInt
        // throw NumberFormatException.
        if (TextUtils.isEmpty(levelValue)) {
            levelValue = "0";
        }
        int type = Integer.parseInt(levelValue);

        // Seven entries with ids 0 to 6 are built, and only the one whose id equals the parsed
        // value is marked selected. For example, levelValue "3" checks the bishop entry, and a
        // value outside 0 to 6 marks none.
        List<LevelRadioModel> list = new ArrayList<>();
        LevelRadioModel model = new LevelRadioModel(0, context.getString(R.string.hh_chess_all), type == 0);
        list.add(model);

        model = new LevelRadioModel(1, context.getString(R.string.hh_record_level_pawn), type == 1);
        list.add(model);

        model = new LevelRadioModel(2, context.getString(R.string.hh_record_level_knight), type == 2);
        list.add(model);

        model = new LevelRadioModel(3, context.getString(R.string.hh_record_level_bishop), type == 3);
        list.add(model);

        model = new LevelRadioModel(4, context.getString(R.string.hh_record_level_rook), type == 4);
        list.add(model);

        model = new LevelRadioModel(5, context.getString(R.string.hh_record_level_king), type == 5);
        list.add(model);

        model = new LevelRadioModel(6, context.getString(R.string.hh_record_level_queen), type == 6);
        list.add(model);

        LevelScreenAdapter adapter = new LevelScreenAdapter(context, list);
        adapter.setOnItemClickListener((view, model1) -> onLevelClicked(view, model1));

        RecyclerView levelView = contentView.findViewById(R.id.rv_level);
        // Four columns hold the seven entries as one row of four and one row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        levelView.setLayoutManager(layoutManager);
        levelView.addItemDecoration(new SpaceItemDecoration(context, 8));
        levelView.setAdapter(adapter);

    }

    private void onLevelClicked(View view, LevelRadioModel model) {
        // Id 0 reports the general level string as the display name instead of the entry's own
        // text; other ids report their entry name.
        if (model.getId() == 0) {
            listener.onSelected(type, String.valueOf(model.getId()), context.getString(R.string.hh_record_level));
        } else {
            listener.onSelected(this.type, String.valueOf(model.getId()), model.getName());
        }
    }


    private void onLayoutClick(View view) {
        dismiss();
    }

    private void onRaceClicked(View view, int index) {
        // The item list must match the type: type 1 expects RaceModel items and every other type
        // expects CareerModel items, or the cast throws ClassCastException.
        if (type==1){
            RaceModel model = (RaceModel) adapter.getData().get(index);
            listener.onSelected(this.type, model.getId(), model.getName());
        }else {
            CareerModel model = (CareerModel) adapter.getData().get(index);
            listener.onSelected(this.type, model.getId(), model.getName());
        }
    }

    /**
     * The ids "0", "1" and "2" sent by the three time handlers are the same values initTimeView
     * reads back from timeValue to restore the checked button.
     */
    private void onThreeDayClick(View view) {
        listener.onSelected(this.type, "0", context.getString(R.string.hh_record_three_day));
    }

    private void onThisWeekClick(View view) {
        listener.onSelected(this.type, "1", context.getString(R.string.hh_record_this_week));
    }

    private void onThisMonthClick(View view) {
        listener.onSelected(this.type, "2", context.getString(R.string.hh_record_this_month));
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public interface ScreenListener {
        void onSelected(int type, String id, String name);

        void onDismiss();
    }
}
