/*
 * Drives a board of exactly 12 cells, each holding a `ChessModel` or null for an empty cell.
 * Binding shows the piece icon and a row of star images. Long-pressing an icon starts a drag that
 * carries the pressed view as local state, and each cell background listens for drag events. A
 * drop reads both positions from view tags, finds the source `RecyclerView` by walking up the
 * dragged view's parents, and calls `swapChess`. `swapChess` either places a clone from a
 * `YokeChessAdapter` list or swaps two board cells. It then redraws the target board and calls the
 * update listener. The drag listener hears when a drag starts and ends.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import androidx.annotation.NonNull;

import java.util.List;

public class YokeTransitChessBoardAdapter extends RecyclerView.Adapter<YokeTransitChessBoardAdapter.ItemHolder> {

    public final Context context;
    /**
     * Must hold at least 12 entries, since `getItemCount` is fixed at 12 and binding reads by
     * position. A null entry is an empty cell. An entry's index is its board position, which
     * `swapChess` also writes into the model.
     */
    public List<ChessModel> chessList;

    public OnItemClickListener itemClickListener;
    public OnUpdateYokeListener updateListener;
    public OnDragChessListener dragListener;

    public YokeTransitChessBoardAdapter(Context context, List<ChessModel> list) {
        this.context = context;
        this.chessList = list;
    }

    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent because `setChessSize` in the holder then gives the cell
        // explicit square layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke_simulator_transit_bord, null, false);
        return new ItemHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ChessModel chessModel = chessList.get(position);
        // Empty cells keep their click and long-press listeners. `startDrag` does nothing for a
        // null piece.
        if (chessModel == null) {
            holder.ivIcon.setVisibility(View.GONE);
            holder.llType.setVisibility(View.GONE);
        } else {
            Glide.with(context.getApplicationContext()).load(ImageLoader.toImageUrl(chessModel.getIcon())).into(holder.ivIcon);
            // Stars from an earlier bind are removed first, since holders are reused. Star count
            // plus one images are added, so a star value of 1, as `swapChess` sets on new pieces,
            // draws two 12dp stars.
            holder.llType.removeAllViews();
            for (int i = 0; i < chessModel.getStar() + 1; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(context, 12.0F), DisplayUtils.dpToPx(context, 12.0F));
                imageView.setImageResource(R.mipmap.ly_chess_detail_star);
                holder.llType.addView(imageView, linearParams);
            }
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.llType.setVisibility(View.VISIBLE);
        }
        holder.ivIcon.setOnLongClickListener(v -> startDrag(chessModel, v));
        holder.ivIcon.setOnClickListener(v -> handleClick(position, v));
        // The icon and the background carry the same tag key. On drop, the source index comes from
        // the dragged icon and the target index from the background that received it.
        holder.ivIcon.setTag(R.id.ly_simulator_chess_tag, position);
        holder.rlBg.setTag(R.id.ly_simulator_chess_tag, position);
        holder.rlBg.setOnDragListener((v, event) -> handleDrag(holder, v, event));
    }

    private boolean startDrag(ChessModel chessModel, View v) {
        if (chessModel != null) {
            // The clip text is empty. The drop handler only uses the local state, which is the
            // pressed view. `startDragAndDrop` is used from API 24 and `startDrag` before it,
            // followed by a 30 ms vibration.
            ClipData data = ClipData.newPlainText(YokeTransitChessBoardAdapter.class.getSimpleName(), "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.startDragAndDrop(data, shadow, v, 0);
            } else {
                v.startDrag(data, shadow, v, 0);
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            if (dragListener != null) {
                dragListener.onDragState(true);
            }
        }
        // Always returns true, so the long press is consumed even on an empty cell.
        return true;
    }

    private void handleClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Returns true for every action. Accepting `ACTION_DRAG_STARTED` is what keeps this cell
     * receiving the later enter, exit, drop and end events of the same drag.
     */
    private boolean handleDrag(ItemHolder holder, View v, DragEvent event) {
        int action = event.getAction();
        KLogger.logDebug("action==" + action);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // 开始拖拽
                KLogger.logDebug("开始拖拽");
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // 进入监听的view时
                KLogger.logInfo("拖拽的view进入监听的view时");
                holder.ivSelect.setVisibility(View.VISIBLE);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // 离开监听的view时
                KLogger.logInfo("拖拽的view离开监听的view时");
                holder.ivSelect.setVisibility(View.GONE);
                break;
            case DragEvent.ACTION_DROP:
                // 释放拖拽的view
                KLogger.logInfo("释放拖拽的view");
                try {
                    // Only drops on the cell background are handled.
                    if (v.getId() == R.id.rl_bg) {
                        View sourceView = (View) event.getLocalState();
                        int currentPosition = (int) v.getTag(R.id.ly_simulator_chess_tag);
                        int originPosition = (int) sourceView.getTag(R.id.ly_simulator_chess_tag);
                        RecyclerView targetRv = (RecyclerView) v.getParent();
                        RecyclerView originRv;
                        // If the dragged view's grandparent is a `RecyclerView`, the piece is
                        // taken to come from a board, and a drop at the same index changes
                        // nothing. Otherwise the `RecyclerView` is taken one level higher up. Any
                        // cast that does not fit the hierarchy throws and is caught below.
                        if (sourceView.getParent().getParent() instanceof RecyclerView) {
                            if (currentPosition == originPosition) {
                                KLogger.logInfo("位置没改变");
                                return true;
                            }
                            originRv = (RecyclerView) sourceView.getParent().getParent();
                        } else {
                            originRv = (RecyclerView) sourceView.getParent().getParent().getParent();
                        }
                        // This adapter's `swapChess` runs, but it edits the adapter of the target
                        // `RecyclerView`.
                        swapChess(originRv, targetRv, originPosition, currentPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // 结束拖拽
                KLogger.logDebug("结束拖拽");
                // The end event reaches every cell that accepted the drag, so each one clears its
                // highlight. The drag listener may therefore hear false more than once per drag.
                holder.ivSelect.setVisibility(View.GONE);
                if (dragListener != null) {
                    dragListener.onDragState(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public final void swapChess(RecyclerView originRv, RecyclerView currentRv, int originPosition, int currentPosition) {
        YokeTransitChessBoardAdapter currentAdapter = (YokeTransitChessBoardAdapter) currentRv.getAdapter();
        RecyclerView.Adapter<?> originAdapter = originRv.getAdapter();
        if (currentAdapter == null || originAdapter == null) return;
        ChessModel currentChess;
        // A piece dragged in from a `YokeChessAdapter` list is cloned, and the clone is the one
        // reset to star 1 and placed, not the list entry.
        if (originAdapter instanceof YokeChessAdapter) {
            YokeChessAdapter chessAdapter = (YokeChessAdapter) originAdapter;
            currentChess = (ChessModel) chessAdapter.getChessList().get(originPosition).clone();
            currentChess.setStar(1);
        } else {
            // 从格子拖到格子
            currentChess = currentAdapter.getDataList().get(originPosition);
            ChessModel swapChess = currentAdapter.getDataList().get(currentPosition);
            if (swapChess != null) {
                swapChess.setBoardPositon(originPosition);
            }
            currentAdapter.getDataList().set(originPosition, swapChess);
        }
        // The list is the same object that was just edited. `setChessList` redraws all 12 cells
        // before the update listener runs.
        List<ChessModel> currentList = currentAdapter.getDataList();
        currentChess.setBoardPositon(currentPosition);
        currentList.set(currentPosition, currentChess);
        currentAdapter.setChessList(currentList);
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }

    /**
     * 根据屏幕宽度调整棋子大小
     */
    public final void setChessSize(View itemView) {
        // Each cell is a square sixth of the screen width minus 62dp. For example, a 1080px screen
        // at density 3 gives (1080 - 186) / 6 = 149px, with integer division dropping any
        // remainder.
        int itemWidth = DisplayUtils.screenWidth(context) - DisplayUtils.dpToPx(context, 62.0F);
        int width = itemWidth / 6;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        itemView.setLayoutParams(layoutParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setChessList(List<ChessModel> chessList) {
        this.chessList = chessList;
        notifyDataSetChanged();
    }

    public List<ChessModel> getDataList() {
        return chessList;
    }

    @Override
    public int getItemCount() {
        // The board always has 12 cells, whatever the list length.
        return 12;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public View root;
        public RelativeLayout rlBg;
        public View ivSelect;
        public CircleImageView ivIcon;
        public LinearLayout llType;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            rlBg = itemView.findViewById(R.id.rl_bg);
            ivSelect = itemView.findViewById(R.id.view_select);
            ivIcon = itemView.findViewById(R.id.iv_transit_sim_icon);
            llType = itemView.findViewById(R.id.ll_type);
            setChessSize(rlBg);
        }
    }

    public void setOnDragChessListener(OnDragChessListener listener) {
        this.dragListener = listener;
    }

    /**
     * Receives true when a long press starts a drag and false on each end event.
     */
    public interface OnDragChessListener {
        void onDragState(boolean isDragging);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the index the tapped cell had at bind time, for empty and filled cells alike.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnUpdateYokeListener(OnUpdateYokeListener listener) {
        this.updateListener = listener;
    }

    /**
     * Called after `swapChess` has written and redrawn the target board.
     */
    public interface OnUpdateYokeListener {
        void onUpdate();
    }
}
