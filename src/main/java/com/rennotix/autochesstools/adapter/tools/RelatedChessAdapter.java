/*
 * Renders chess pieces as rows with a name coloured by card quality, an icon with rounded corners,
 * and a marker driven by the piece's status, and reports taps to an optional listener.
 * onBindViewHolder colours the name through setQualityTextColor and builds a Glide request with a
 * corner transform for the icon. It then attaches a click handler that goes through
 * dispatchItemClick. The list and the listener are plain fields that setItems and
 * setOnItemClickListener replace, and a null list shows no rows.
 */
package com.rennotix.autochesstools.adapter.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;

import j8.RoundedCornerTransform;

import java.util.List;

/**
 * Yoke chess picks 适配器
 */
public class RelatedChessAdapter extends RecyclerView.Adapter<RelatedChessAdapter.ChessHolder> {
    /**
     * Used to inflate rows, to resolve the quality strings and colours, and to convert the corner
     * radius from dp.
     */
    public final Context context;
    public List<ChessModel> items;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    public OnItemClickListener listener;

    /**
     * 初始化适配器
     *
     * @param context 传入的上下文
     * @param items   棋子数据列表
     */
    public RelatedChessAdapter(Context context, List<ChessModel> items) {
        this.context = context;
        this.items = items;
    }

    // 点击事件分发
    private void dispatchItemClick(ChessHolder holder, int position, View clickedView) {
        // Passes the holder's root view rather than the clicked view to the listener. The two are
        // the same view here because the handler is set on holder.view. The position is the one
        // captured when the row was bound.
        if (listener != null) {
            listener.onItemClick(holder.view, position);
        }
    }

    /**
     * 通过持有者模式绑定视图，减少视图查找造成的开销
     *
     * @param holder   持有者
     * @param position 绑定的位置
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChessHolder holder, int position) {
        // 获取对应位置的数据信息
        ChessModel chessModel = items.get(position);
        // 填充棋子名称
        holder.name.setText("" + chessModel.getName());
        // Every path in setQualityTextColor assigns a colour, so each bind also resets the colour
        // a recycled row had.
        setQualityTextColor(holder.name, chessModel.getCardQuality());
        // 图片圆角变换
        RoundedCornerTransform transform = new RoundedCornerTransform(context, DisplayUtils.dpToPx(context, 7.0F));
        // The radius is 7 dp converted to pixels for the current screen, and the flags passed to
        // setCorners choose which corners are rounded.
        transform.setCorners(true, false, false, true);
        // Wraps the transform for the Glide request below, which loads the icon as a bitmap from a
        // URL built by ImageLoader using the application context rather than the adapter's
        // context. Between the two steps, the status check shows the lowered marker only for the
        // exact string 0 and hides it for any other value, null included.
        RequestOptions requestOptions = new RequestOptions().transform(transform);
        // 是否下降显示
        if ("0".equals(chessModel.getStatus())) holder.lower.setVisibility(View.VISIBLE);
        else holder.lower.setVisibility(View.GONE);
        // 填充棋子图标
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.buildImageUrl(chessModel.getIcon()))
                .apply(requestOptions)
                .into(holder.icon);

        // 点击事件：使用辅助方法分发
        holder.view.setOnClickListener(v -> dispatchItemClick(holder, position, v));
    }

    /**
     * 创建对应布局的持有者
     */
    @NonNull
    @Override
    public ChessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 解析布局
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke_chess, parent, false);
        // 返回持有者
        return new ChessHolder(view);
    }

    /**
     * Matches the quality against localised string resources, so the model's value must be in the
     * same language as the app's current resources. Normal, rare, superior, epic and legend map to
     * the default, green, blue, purple and orange colours. An empty, null or unrecognised value
     * falls back to the default colour.
     */
    public final void setQualityTextColor(TextView nameText, String cardQuality) {
        if (!TextUtils.isEmpty(cardQuality)) {
            if (cardQuality.equals(context.getString(R.string.hh_chess_quality_normal))) {
                nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
            } else if (cardQuality.equals(context.getString(R.string.hh_chess_quality_rare))) {
                nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_green));
            } else if (cardQuality.equals(context.getString(R.string.hh_chess_quality_superior))) {
                nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_blue));
            } else if (cardQuality.equals(context.getString(R.string.hh_chess_quality_epic))) {
                nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_purple));
            } else if (cardQuality.equals(context.getString(R.string.hh_chess_quality_legend))) {
                nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_orange));
            } else {
                nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
            }
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
        }
    }

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<ChessModel> items) {
        // Stores the given reference as is, null included, and redraws every row.
        this.items = items;
        // 通知整体更新
        notifyDataSetChanged();
    }

    public List<ChessModel> getItems() {
        return items;
    }

    /**
     * 返回有多少项
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 暴露方法让外部设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // dispatchItemClick reads this field at tap time, so replacing or clearing the listener
        // takes effect on the next tap without rebinding.
        this.listener = listener;
    }

    /**
     * 棋子项持有者
     */
    public static class ChessHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView name;
        public ImageView icon;
        public LinearLayout lower;
        public LinearLayout background;

        /**
         * Looks up the name, icon, lowered marker and background views once per inflated row.
         */
        public ChessHolder(View v) {
            super(v);
            view = v;
            name = (TextView) v.findViewById(R.id.tv_item_yoke);
            icon = (ImageView) v.findViewById(R.id.iv_item_yoke);
            lower = v.findViewById(R.id.ll_lower);
            background = v.findViewById(R.id.ll_item_yoke_bg);
        }
    }

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's root view and the adapter position that row had when it was
         * bound.
         */
        void onItemClick(View view, int position);
    }
}
