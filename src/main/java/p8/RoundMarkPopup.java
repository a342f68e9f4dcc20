/*
 * Marker popup for one round of a chart. bindRound fills in a round header and builds one list row
 * for each user who has data for that round, carrying the user's name, color and that round's
 * value. showAsDropDown stretches the popup down to the screen bottom before showing it. The width
 * is fixed at 150 dp.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.record.ChartMarketAdapter;
import com.rennotix.autochesstools.model.record.round.ChartLineModel;
import com.rennotix.autochesstools.model.record.round.RoundUserInfo;

import java.util.ArrayList;
import java.util.List;

public class RoundMarkPopup extends PopupWindow {
    public final RecyclerView avatarList;
    public final TextView roundText;
    public final Context context;

    @SuppressLint("InflateParams")
    public RoundMarkPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.heihe_act_battle_statistics_markview, null);
        setContentView(contentView);

        setWidth(DisplayUtils.dp2px(context, 150));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // An empty BitmapDrawable gives a transparent background, so touches outside the popup can
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        update();
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);

        roundText = contentView.findViewById(R.id.tv_round);
        avatarList = contentView.findViewById(R.id.rv_avatar);
    }

    /**
     * round is 1-based, so round 3 reads getRoundData().get(2), and users with fewer rounds are
     * skipped. Each call builds a new adapter, so the list shows only the most recently bound
     * round.
     */
    public void bindRound(ChartLineModel chartLineModel, int round) {
        roundText.setText(context.getString(R.string.hh_tools_monster_round, "" + round));
        List<RoundUserInfo> selectUserList = new ArrayList<>();
        for (RoundUserInfo infoBean : chartLineModel.getAllUserDataList()) {
            for (int i = 0; i < infoBean.getRoundData().size(); i++) {
                if (round == i + 1) {
                    // Builds a new object rather than reusing infoBean, so the source list is left
                    // unchanged. The copy ends up unselected, with the round value's toString() as
                    // its result.
                    RoundUserInfo newUserInfo = new RoundUserInfo();
                    newUserInfo.setUserName(infoBean.getUserName());
                    newUserInfo.setUserColor(infoBean.getUserColor());
                    newUserInfo.setSelect(true);
                    newUserInfo.setUserResult("");
                    newUserInfo.setSelect(false);
                    newUserInfo.setUserResult(infoBean.getRoundData().get(i).toString());
                    selectUserList.add(newUserInfo);
                    break;
                }
            }
        }

        ChartMarketAdapter roundMarketAdapter = new ChartMarketAdapter(context, selectUserList);
        avatarList.setLayoutManager(new LinearLayoutManager(context));
        avatarList.setAdapter(roundMarketAdapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height becomes the space from the anchor's bottom edge to the
        // screen bottom, e.g. 2400 − 1500 = 900 px. Older versions keep whatever height was set
        // before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
