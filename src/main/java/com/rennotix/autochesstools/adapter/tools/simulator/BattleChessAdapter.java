/*
 * Lists the chess pieces a user can place on the simulator board. Each row shows the piece's name
 * tinted by quality, a circular portrait and up to three race and career icons. A long press on
 * the portrait starts a drag whose local state is the portrait view itself, and a tap shows a hint
 * toast. The row's list position is stored on the portrait under R.id.ly_simulator_chess_tag.
 * BattleChessBordAdapter reads that tag on drop and uses it with getChessList to clone the dragged
 * piece. Portrait sizes are derived from the screen dimensions.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import util.ClickUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class BattleChessAdapter extends RecyclerView.Adapter<BattleChessAdapter.ViewHolder> {
    public final Context context;
    /**
     * Live list backing the adapter; getChessList returns this same reference, and the board's
     * drop handler indexes it with the tagged position.
     */
    public List<ChessModel> chessList;

    public BattleChessAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }

    /**
     * Swaps the backing list and redraws every row; a null list is accepted because getItemCount
     * treats it as empty.
     */
    public void setChessList(List<ChessModel> chessList) {
        this.chessList = chessList;
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as setChessList.
     */
    public void replaceChessList(List<ChessModel> chessList) {
        this.chessList = chessList;
        notifyDataSetChanged();
    }

    public static Context getContext(BattleChessAdapter adapter) {
        return adapter.context;
    }

    /**
     * The clip data is empty; the portrait view is passed as local state so the drop handler can
     * read its position tag and walk its parents. Android N and newer use startDragAndDrop, older
     * releases use startDrag. A 30 ms vibration marks the start, and the method returns true in
     * every case.
     */
    private boolean startDrag(View view) {
        ClipData dragData = ClipData.newPlainText("", "");
        //创建拖放阴影对象
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        //开始拖动view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(dragData, shadowBuilder, view, 0);
        } else {
            view.startDrag(dragData, shadowBuilder, view, 0);
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        return true;
    }

    private void showClickToast(View view) {
        Toast toast = Toast.makeText(context, context.getString(R.string.hh_battle_click_toast), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_simulator_chess, null, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only happens for positions below getItemCount, so chessList is non-null here.
        ChessModel chessModel = chessList.get(position);
        holder.nameText.setText(chessModel.getName() + "");
        setQualityColor(holder.nameText, chessModel.getCardQuality());
        // The resolved image path is turned into a String with String.valueOf before Fresco loads
        // it as a URI.
        holder.imageView.setImageURI(String.valueOf(ImageLoader.getImagePath(chessModel.getIcon())));
        ViewHolder.bind(holder, chessModel);
        // 长按开始拖动，点击显示提示
        ClickUtils.setLongAndClickListener(new Handler(), holder.imageView, 100L, view -> startDrag(view), view -> showClickToast(view));
        // This tag becomes drag_position in the board's drop handler, so it must equal this row's
        // index in chessList.
        holder.imageView.setTag(R.id.ly_simulator_chess_tag, position);
    }

    /**
     * Picks the name color by comparing quality with the five localized quality labels. Null,
     * empty or unmatched values get the default color. Because the match is against string
     * resources, quality must be text in the same language as those resources.
     */
    public final void setQualityColor(TextView textView, String quality) {
        if (!TextUtils.isEmpty(quality)) {
            if (quality.equals(context.getString(R.string.hh_chess_quality_normal))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_white));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_rare))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_green));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_superior))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_blue));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_epic))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_purple));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_legend))) {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_orange));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from being called.
        return chessList == null ? 0 : chessList.size();
    }

    /**
     * Inner rather than static so getImageSize can reach the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public SimpleDraweeView imageView;
        public SimpleDraweeView raceIcon1, raceIcon2, raceIcon3;
        public View line1, line2;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.nameText = rootView.findViewById(R.id.chess_name);
            this.imageView = rootView.findViewById(R.id.chess_image);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setRoundAsCircle(true);
            this.imageView.getHierarchy().setRoundingParams(roundingParams);
            // The portrait's params are cast to LinearLayout.LayoutParams, so its parent in the
            // item layout must be a LinearLayout. Width and height both get getImageSize, which
            // makes the circle square.
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            linearLayout.height = getImageSize();
            linearLayout.width = getImageSize();
            this.imageView.setLayoutParams(linearLayout);

            this.raceIcon1 = itemView.findViewById(R.id.iv_simulator_1);
            this.raceIcon2 = itemView.findViewById(R.id.iv_simulator_2);
            this.raceIcon3 = itemView.findViewById(R.id.iv_simulator_3);
            this.line1 = itemView.findViewById(R.id.view_line_1);
            this.line2 = itemView.findViewById(R.id.view_line_2);
        }

        // 根据棋盘下方剩余高度和列数计算棋子图片大小
        public final int getImageSize() {
            // Worked example: with 5 columns, a 1080 px width and dip2px giving 84 for 28 dp,
            // boxSize is 996. With a 2340 px height and 42 for 14 dp, contentHeight is (2340 -
            // 889.3 - 42) * 0.6, truncated to 845. Subtracting dip2px(60) = 180 and dividing by 5
            // gives 133 px. count must be non-zero because it is the final divisor.
            int count = CommonUtils.getScreenColumn(context);
            int boxSize = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 28);
            // boxSize / 1.12 is floating-point division, so the whole expression is computed as a
            // double and truncated once.
            int contentHeight = (int) ((DisplayUtils.getScreenHeight(context) - boxSize / 1.12 - DisplayUtils.dip2px(context, 14)) * 0.6);

            return (contentHeight - DisplayUtils.dip2px(context, (count + 1) * 10)) / count;
        }

        /**
         * For each of the piece's race ids, scans the full race list from api and adds the
         * selected image of every match; careers are handled the same way afterwards, so race
         * icons always come first. A null piece returns early and leaves the five views as they
         * were.
         */
        public final void bindRaceIcons(ChessModel homeListChess) {
            if (null == homeListChess) return;

            List<String> resList = new ArrayList<>();
            if (homeListChess.getListRaceId() != null && homeListChess.getListRaceId().length > 0) {
                for (String resId : homeListChess.getListRaceId()) {
                    for (RaceModel r : api.getInstance().getRaceList()) {
                        if (resId.equals(r.getId()))
                            resList.add(r.getSelectedImg());
                    }
                }
            }
            if (homeListChess.getListCareerId() != null && homeListChess.getListCareerId().length > 0) {
                for (String resId : homeListChess.getListCareerId()) {
                    for (CareerModel c : api.getInstance().getCareerList()) {
                        if (resId.equals(c.getId()))
                            resList.add(c.getSelectedImg());
                    }
                }
            }
            showRaceIcons(resList);
        }

        /**
         * Only the first three entries are shown. Index 0 shows the first icon and hides the
         * others and both lines, index 1 adds the second icon with line1, and index 2 adds the
         * third with line2. For two entries, icon1, line1 and icon2 end up visible while icon3 and
         * line2 stay gone. An empty list changes no visibility.
         */
        public final void showRaceIcons(List<String> resList) {
            for (int i = 0; i < resList.size(); i++) {
                Uri uri = Uri.parse(resList.get(i));
                if (i == 0) {
                    raceIcon1.setVisibility(View.VISIBLE);
                    raceIcon2.setVisibility(View.GONE);
                    raceIcon3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    raceIcon1.setImageURI(uri);
                } else if (i == 1) {
                    raceIcon2.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    raceIcon2.setImageURI(uri);
                } else if (i == 2) {
                    raceIcon3.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    raceIcon3.setImageURI(uri);
                }
            }
        }

        /**
         * Static entry point used by onBindViewHolder; it only forwards to bindRaceIcons.
         */
        public static void bind(BattleChessAdapter.ViewHolder surroundHolder, ChessModel chessModel) {
            surroundHolder.bindRaceIcons(chessModel);
        }
    }

    /**
     * Returns the live list, not a copy; BattleChessBordAdapter.moveChess clones the entry it
     * takes from it.
     */
    public List<ChessModel> getChessList() {
        return chessList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
