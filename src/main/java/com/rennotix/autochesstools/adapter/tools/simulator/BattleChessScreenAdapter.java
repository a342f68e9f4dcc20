/*
 * Shows a grid of filter entries, races when type is 1 and careers otherwise, each with a name and
 * an icon sized from the screen. The first entry shows a fixed "all" icon instead of loading its
 * own, though its name still comes from the model. Tapping an entry passes its root view and bound
 * position to itemClickListener.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.List;

public class BattleChessScreenAdapter extends RecyclerView.Adapter<BattleChessScreenAdapter.ViewHolder> {
    public final Context context;
    /**
     * Elements must be RaceModel when type is 1 and CareerModel otherwise, because
     * onBindViewHolder casts them by type. getItemCount also requires the list to be non-null.
     */
    public List<?> dataList;
    /**
     * Fixed at construction, so replacing the data does not change which model type is expected.
     */
    public final int type;
    public OnItemClickListener itemClickListener;

    public BattleChessScreenAdapter(Context context, List<?> dataList, int type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_chess_screen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setItemSize(holder.layout, holder.iconView);
        // type 为 1 时显示种族，否则显示职业
        if (type == 1) {
            RaceModel raceModel = (RaceModel) dataList.get(position);
            holder.nameText.setText(raceModel.getName() + "");
            if (position != 0) {
                Glide.with(context).load(ImageLoader.getImagePath(raceModel.getIcon_96())).into(holder.iconView);
            } else {
                holder.iconView.setImageResource(R.mipmap.ly_icon_all);
            }
        } else {
            CareerModel careerModel = (CareerModel) dataList.get(position);
            holder.nameText.setText(careerModel.getName() + "");
            if (position != 0) {
                Glide.with(context).load(ImageLoader.getImagePath(careerModel.getIcon_96())).into(holder.iconView);
            } else {
                holder.iconView.setImageResource(R.mipmap.ly_icon_all);
            }
        }
        // The click reports the position captured when this row was bound.
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    // 根据棋盘下方剩余高度和列数计算图标大小
    public final void setItemSize(View layout, ImageView iconView) {
        // Worked example: if the truncated height term is 845 (as in
        // BattleChessAdapter.getImageSize's example) and dip2px gives 48 for 16 dp, width is 797.
        // With 5 columns, count is 7 and dip2px(70) = 210, so (797 - 210) / 6 gives a 97 px square
        // icon. Only the icon view's size is set.
        int boxSize = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 28);
        int width = (int) ((DisplayUtils.getScreenHeight(context) - boxSize / 1.12 - DisplayUtils.dip2px(context, 14)) * 0.6) - DisplayUtils.dip2px(context, 16);
        int count = CommonUtils.getScreenColumn(context) + 2;

        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        linearLayout.width = (width - DisplayUtils.dip2px(context, count * 10)) / (CommonUtils.getScreenColumn(context) + 1);
        linearLayout.height = (width - DisplayUtils.dip2px(context, count * 10)) / (CommonUtils.getScreenColumn(context) + 1);
        iconView.setLayoutParams(linearLayout);
    }

    private void onItemClick(ViewHolder holder, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * Has the same effect as setDataList.
     */
    public void replaceData(List<?> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<?> getData() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Static because it needs nothing from the adapter; sizing is done by setItemSize.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public ImageView iconView;
        public LinearLayout layout;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.nameText = rootView.findViewById(R.id.screen_name);
            this.iconView = rootView.findViewById(R.id.screen_image);
            this.layout = rootView.findViewById(R.id.ll_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
