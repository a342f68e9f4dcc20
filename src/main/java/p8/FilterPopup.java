/*
 * Shows a full-width popup where the user picks one filter value: for type 3, one of six quality
 * levels from radio buttons, and otherwise a race or career entry from a six-column grid. The
 * constructor stores its arguments and builds and wires the layout through initContent before
 * handing it to the window, so contentView is always set by then. Every pick is reported through
 * Callback.onSelect as the type, an id string and a display name. Each close goes through dismiss,
 * which then calls Callback.onDismiss, so setCallback needs to be called before the popup is
 * shown, because dismiss and every click handler call the callback directly.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.simulator.ChessScreenAdapter;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.List;

public class FilterPopup extends PopupWindow {

    public final Context context;
    /**
     * Grid entries; onItemClick casts them to RaceModel when type is 1 and to CareerModel
     * otherwise, and they are not used for type 3.
     */
    public final List<?> items;
    /**
     * Current quality id: "" for all, or "1" to "5"; it is read only when building the quality
     * layout, to preset a button.
     */
    public final String selected;
    public final int type;
    public View contentView;
    public final LayoutInflater inflater;
    public ChessScreenAdapter adapter;
    public Callback callback;

    public FilterPopup(Context context, int type, List<?> items, String selected) {
        this.type = type;
        this.context = context;
        this.items = items;
        this.selected = selected;
        this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initContent();
        // Has to come after initContent, which is what assigns contentView.
        setContentView(contentView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a tap outside the window or the back key
        // close it through dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Fully transparent, so only the inflated layout is visible while PopupWindow still has a
        // background drawable.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @SuppressLint("InflateParams")
    public final void initContent() {
        // type 3 filters by quality, the others by race or career
        if (type == 3) {
            contentView = inflater.inflate(R.layout.heihe_pop_simulator_chess_quality, null);
            setupQualityButtons();
        } else {
            contentView = inflater.inflate(R.layout.heihe_pop_simulator_chess_race_and_vocation, null);
            setupRecycler();
        }
        // The root is stretched to the full screen height so that it covers everything below the
        // content; taps on it that no child handles close the popup.
        LinearLayout layout = contentView.findViewById(R.id.layout);
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context));
        layout.setLayoutParams(parentParams);
        layout.setOnClickListener(this::onBackgroundClick);
    }

    public final void setupRecycler() {
        adapter = new ChessScreenAdapter(context, items, type);
        adapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recyclerView = contentView.findViewById(R.id.pup_recycleview);
        // Six equal columns, filled row by row from top to bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 0, 0, 15, 0));
        recyclerView.setAdapter(adapter);
    }

    public final void setupQualityButtons() {
        RadioGroup radioGroupTopHalf = contentView.findViewById(R.id.radiogroup2);
        RadioGroup radioGroupBottomHalf = contentView.findViewById(R.id.radiogroup);
        RadioButton all = contentView.findViewById(R.id.text_all);
        all.setOnClickListener(this::onAllClick);
        RadioButton normal = contentView.findViewById(R.id.text_normal);
        normal.setOnClickListener(this::onNormalClick);
        RadioButton rare = contentView.findViewById(R.id.text_rare);
        rare.setOnClickListener(this::onRareClick);
        RadioButton superior = contentView.findViewById(R.id.text_superior);
        superior.setOnClickListener(this::onSuperiorClick);
        RadioButton epic = contentView.findViewById(R.id.text_epic);
        epic.setOnClickListener(this::onEpicClick);
        RadioButton legend = contentView.findViewById(R.id.text_legend);
        legend.setOnClickListener(this::onLegendClick);
        // Presets the button matching selected, and then clears one of the two RadioGroups,
        // because the six buttons are split between them and each group only keeps its own buttons
        // exclusive. For example, "4" checks epic and clears radiogroup. Any value outside "" and
        // "1" to "5" leaves the current state unchanged.
        switch (selected) {
            case "":
                all.setChecked(true);
                radioGroupTopHalf.clearCheck();
                break;
            case "1":
                normal.setChecked(true);
                radioGroupTopHalf.clearCheck();
                break;
            case "2":
                rare.setChecked(true);
                radioGroupTopHalf.clearCheck();
                break;
            case "3":
                superior.setChecked(true);
                radioGroupTopHalf.clearCheck();
                break;
            case "4":
                epic.setChecked(true);
                radioGroupBottomHalf.clearCheck();
                break;
            case "5":
                legend.setChecked(true);
                radioGroupBottomHalf.clearCheck();
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The window is closed before the owner is told, so the callback sees it already
        // dismissed.
        super.dismiss();
        callback.onDismiss();
    }

    /*
     * 点击回调
     * */

    private void onBackgroundClick(View view) {
        dismiss();
    }

    /**
     * A grid pick only notifies the callback; the popup stays open unless the owner dismisses it.
     */
    private void onItemClick(View view, int position) {
        if (type == 1) {
            // position indexes the adapter's list, and the cast chosen by type has to match the
            // models passed in as items.
            RaceModel model = (RaceModel) adapter.getItems().get(position);
            callback.onSelect(type, model.getId(), model.getName());
        } else {
            CareerModel model = (CareerModel) adapter.getItems().get(position);
            callback.onSelect(type, model.getId(), model.getName());
        }
    }

    /**
     * Quality buttons send fixed ids, "" for all and "1" to "5" for the levels, which match the
     * values the switch in setupQualityButtons expects in selected.
     */
    private void onAllClick(View view) {
        callback.onSelect(type, "", context.getString(R.string.hh_chess_allQuality));
    }

    private void onNormalClick(View view) {
        callback.onSelect(type, "1", context.getString(R.string.hh_chess_quality_normal));
    }

    private void onRareClick(View view) {
        callback.onSelect(type, "2", context.getString(R.string.hh_chess_quality_rare));
    }

    private void onSuperiorClick(View view) {
        callback.onSelect(type, "3", context.getString(R.string.hh_chess_quality_superior));
    }

    private void onEpicClick(View view) {
        callback.onSelect(type, "4", context.getString(R.string.hh_chess_quality_epic));
    }

    private void onLegendClick(View view) {
        callback.onSelect(type, "5", context.getString(R.string.hh_chess_quality_legend));
    }

    public interface Callback {

        void onDismiss();

        void onSelect(int type, String id, String name);

    }

}
