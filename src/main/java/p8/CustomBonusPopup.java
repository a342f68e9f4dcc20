/*
 * Builds a small fixed-size popup that lists rank rewards for a custom map subscheme and has no
 * listener. initView copies the ticket type and reward list from the model and pads the list with
 * zeros up to eight entries. initRecycler then hands both to CompareCustomBonusAdapter.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.compare.CompareCustomBonusAdapter;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;

import java.util.ArrayList;
import java.util.List;

public class CustomBonusPopup extends PopupWindow {
    /**
     * Starts as an empty list, so a null model or a missing or empty reward list still yields
     * eight zero rows after padding.
     */
    public List<Integer> bonusList = new ArrayList<>();// 奖励列表
    public final Context context;// 上下文
    public final CustomMapSubschemeModel model;
    public RecyclerView recyclerView;
    public int ticketType = 0;//票类型
    public final LayoutInflater inflater;
    public View contentView;

    public CustomBonusPopup(Context context, CustomMapSubschemeModel model) {
        this.model = model;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        setContentView(contentView);
        setHeight(DisplayUtils.dp(context, 230.0F));
        setWidth(DisplayUtils.dp(context, 172.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Sets a fully transparent background behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 初始化数据
     */
    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(R.layout.heihe_popuwindow_custom_help, null);
        recyclerView = contentView.findViewById(R.id.rv_bonus);

        if (model != null) {
            ticketType = model.getTicketType();
            // The model's list replaces the default only when it is non-null and has at least one
            // entry.
            if (model.getRankRewardList() != null && model.getRankRewardList().size() > 0) {
                bonusList = model.getRankRewardList();
            }
        }
        // 不足8项时补0
        int num = 8 - bonusList.size();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                bonusList.add(0);
            }
        }
        // initRecycler must run last, because it reads the recyclerView found above and the
        // ticketType and bonusList set in this method.
        initRecycler();
    }

    public final void initRecycler() {
        CompareCustomBonusAdapter adapter = new CompareCustomBonusAdapter(context, bonusList, ticketType);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }
}
