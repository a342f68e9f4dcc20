/*
 * Shows a fixed 32-cell simulator board with eight cells per row. dataList holds a ChessModel for
 * each filled cell and null for each empty one. Tapping a filled cell cycles its star level, a
 * long press drags it, and every cell icon is a drop target handled by dragListener. On a drop,
 * the source is found from the dragged view's local state and tag, then moveChess copies the piece
 * in, either from BattleChessAdapter's list or from a board cell. Pieces arriving from another
 * RecyclerView into an empty cell are capped at 12. Board changes are reported through
 * itemClickListener, and drag start and stop through dragStateListener.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.ClickUtils;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import q8.ScaledDragShadowBuilder;

import java.util.List;

public class BattleChessBordAdapter extends RecyclerView.Adapter<BattleChessBordAdapter.ItemHolder> {
    public Context context;
    /**
     * Must hold at least 32 entries, since getItemCount is fixed at 32 and binding calls
     * get(position); moveChess edits it in place.
     */
    public List<ChessModel> dataList;
    public OnItemClickListener itemClickListener;
    public OnDragStateListener dragStateListener;

    public interface OnItemClickListener {
        void onClick(View view);
    }

    public interface OnDragStateListener {
        void onDragStateChanged(boolean isDragging);
    }

    public BattleChessBordAdapter(Context context, List<ChessModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<ChessModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public static Context getContext(BattleChessBordAdapter adapter) {
        return adapter.context;
    }

    /**
     * Counts filled cells and returns true while fewer than 12 are filled, so 11 pieces allow one
     * more and 12 block additions from another RecyclerView.
     */
    public final boolean isUnderChessLimit() {
        int count = 0;
        for (ChessModel c : dataList) {
            if (c != null) {
                count++;
            }
        }
        if (count < 12) {
            return true;
        }
        return false;
    }

    /**
     * An empty cell returns true without starting a drag. Otherwise the cell icon is passed as
     * local state, so the drop handler can read its position tag and find its board through its
     * parents. Listeners hear isDragging = true once the drag begins.
     */
    private boolean startItemDrag(int position, View view) {
        if (dataList.get(position) == null) {
            return true;
        }
        ClipData dragData = ClipData.newPlainText("", "");
        //创建拖放阴影对象
        ScaledDragShadowBuilder shadowBuilder = new ScaledDragShadowBuilder(view);
        //开始拖动view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(dragData, shadowBuilder, view, 0);
        } else {
            view.startDrag(dragData, shadowBuilder, view, 0);
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        if (dragStateListener != null) {
            dragStateListener.onDragStateChanged(true);
        }
        return true;
    }

    /**
     * Star values cycle 0, 1, 2, 0 for most pieces and only 0, 1 for chessId "1056"; for example a
     * star of 2 becomes (2 + 1) % 3 = 0. bindChess draws getStar() + 1 star icons, so these show
     * as one to three stars. Empty cells are only logged.
     */
    private void toggleStar(int position, View view) {
        if (dataList.get(position) == null) {
            KLogger.logMessage(dataList.get(position));
            return;
        }
        ChessModel c = dataList.get(position);
        if ("1056".equals(c.getChessId())) {
            c.setStar((c.getStar() + 1) % 2);
        } else {
            c.setStar((c.getStar() + 1) % 3);
        }
        // The model was edited in place, so this set stores the same object. notifyDataSetChanged
        // then redraws all 32 cells before the listener is told.
        dataList.set(position, c);
        notifyDataSetChanged();
        if (null != itemClickListener) {
            itemClickListener.onClick(view);
        }
    }


    /**
     * Entering a cell highlights it and leaving clears the highlight. Returning true for every
     * action, including ACTION_DRAG_STARTED, keeps the view registered for the rest of the drag,
     * which Android requires before it delivers a drop.
     */
    private boolean handleDragEvent(View view, DragEvent event) {
        //获取拖拽事件类型
        int event_action = event.getAction();
        switch (event_action) {
            case DragEvent.ACTION_DRAG_STARTED: {//开始拖拽
                KLogger.logMessage("开始拖拽");
                break;
            }
            case DragEvent.ACTION_DRAG_ENTERED:    //拖动到该View中
                //改变背景色,告诉用户拖动到新位置
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_simulator_chess_select));
                break;
            case DragEvent.ACTION_DRAG_EXITED: //离开该View
                //恢复背景色
                view.setBackground(null);
                break;
            case DragEvent.ACTION_DRAG_LOCATION: // 拖拽中
                break;
            case DragEvent.ACTION_DROP: {// 放下
                try {
                    // Drops are handled only on a board icon. The target board is the icon's third
                    // ancestor. The source is the dragged view's third ancestor when that is a
                    // RecyclerView (isOld), otherwise its direct parent. Any exception from these
                    // casts or tag reads is printed and the drop is ignored.
                    if (view.getId() == R.id.iv_sim_icon) {
                        View dragView = (View) event.getLocalState();
                        RecyclerView boardView = (RecyclerView) view.getParent().getParent().getParent();
                        int content_position = (int) view.getTag(R.id.ly_simulator_chess_tag);
                        int drag_position = (int) dragView.getTag(R.id.ly_simulator_chess_tag);
                        RecyclerView dragBoardView;
                        boolean isOld = false;
                        if (dragView.getParent().getParent().getParent() instanceof RecyclerView) {
                            dragBoardView = (RecyclerView) dragView.getParent().getParent().getParent();
                            isOld = true;
                        } else {
                            dragBoardView = (RecyclerView) dragView.getParent();
                        }
                        if (boardView.getAdapter() != null) {
                            // Rejects with a toast when this board already has 12 pieces, the
                            // piece comes from a different RecyclerView and the target cell is
                            // empty. Drops onto a filled cell and moves within one board are not
                            // blocked.
                            if (!isUnderChessLimit() && boardView != dragBoardView && ((BattleChessBordAdapter) boardView.getAdapter()).getDataList().get(content_position) == null) {
                                Toast.makeText(context, context.getString(R.string.hh_battle_simulator_chess_quota), Toast.LENGTH_SHORT).show();
                                view.setBackground(null);
                                return true;
                            }
                        }
                        // Dropping a cell onto itself changes nothing.
                        if (boardView == dragBoardView && content_position == drag_position) {
                            //恢复背景色
                            view.setBackground(null);
                            return true;
                        }
                        // After the move, listeners learn that the board changed and that dragging
                        // stopped; ACTION_DRAG_ENDED reports the stop again.
                        moveChess(dragBoardView, boardView, drag_position, content_position, isOld);
                        view.setVisibility(View.VISIBLE);
                        if (null != itemClickListener) {
                            itemClickListener.onClick(view);
                        }
                        if (dragStateListener != null) {
                            dragStateListener.onDragStateChanged(false);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: { //拖动结束
                if (dragStateListener != null) {
                    dragStateListener.onDragStateChanged(false);
                }
                break;
            }
        }
        //其他事件，返回true
        return true;
    }

    /**
     * Copies the dragged piece into content_position of the target board. A piece from a
     * BattleChessAdapter is cloned and set to star 1 (two star icons), and the list is left
     * unchanged. A piece from a board is cloned, and its source cell becomes null, or with isOld
     * the target's previous content. Both setDataList calls redraw. If either adapter is null,
     * nothing changes.
     */
    public final void moveChess(RecyclerView dragBoardView, RecyclerView boardView, int drag_position, int content_position, boolean isOld) {
        ChessModel c = new ChessModel();
        BattleChessBordAdapter toAdapter = (BattleChessBordAdapter) boardView.getAdapter();
        RecyclerView.Adapter fromAdapter = dragBoardView.getAdapter();
        if (toAdapter != null && fromAdapter != null) {
            if (dragBoardView.getAdapter() instanceof BattleChessAdapter) {
                //从棋子列表拖入
                c = (ChessModel) ((BattleChessAdapter) fromAdapter).getChessList().get(drag_position).clone();
                c.setStar(1);
            } else if (dragBoardView.getAdapter() instanceof BattleChessBordAdapter) {
                BattleChessBordAdapter fromBoardAdapter = (BattleChessBordAdapter) fromAdapter;
                // drag_position names a filled cell here because startItemDrag refuses to drag
                // empty ones.
                c = (ChessModel) fromBoardAdapter.getDataList().get(drag_position).clone();
                List<ChessModel> dragData = fromBoardAdapter.getDataList();
                if (!isOld) {
                    dragData.set(drag_position, null);
                } else {
                    // This reads the target before it is overwritten below, which makes the swap
                    // work even when source and target share one list. Moving A from cell 3 onto B
                    // in cell 10 leaves B in cell 3 and a clone of A in cell 10. An empty target
                    // writes null, turning the swap into a plain move.
                    dragData.set(drag_position, toAdapter.getDataList().get(content_position));//交换
                }
                fromBoardAdapter.setDataList(dragData);
            }
            List<ChessModel> data = toAdapter.getDataList();
            data.set(content_position, c);
            toAdapter.setDataList(data);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_simulator_bord, null, false);
        ItemHolder viewHolder = new ItemHolder(view);
        // Holders are never placed in RecyclerView's recycled pool.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        if (dataList.get(position) != null) {
            ItemHolder.bind(holder, dataList.get(position));
        } else {
            // An empty cell only hides its star row.
            holder.typeLayout.setVisibility(View.GONE);
        }
        setItemWidth(holder.boardBg);
        setRowBackground(holder.boardBg, position);


        // 长按开始拖动，点击切换星级
        ClickUtils.setLongAndClickListener(new Handler(), holder.icon, 100L, view -> startItemDrag(position, view),
                view -> toggleStar(position, view));

        holder.contentLayout.setTag(position);
        // The keyed tag on the icon is what the drop handler reads as content_position or
        // drag_position.
        holder.icon.setTag(R.id.ly_simulator_chess_tag, position);
        // One shared listener makes every cell icon a drop target.
        holder.icon.setOnDragListener(dragListener);
    }

    @Override
    public int getItemCount() {
        // Four rows of eight, matching getRow's division by 8.
        return 32;
    }

    /**
     * Each cell is one eighth of the usable width tall, and that height divided by 1.12 wide. If
     * the usable width is 996 px, the height is 124 and the width 110.
     */
    public final void setItemWidth(View boardBg) {
        int boardSize = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 28);
        int height = boardSize / 8;
        int width = (int) (height / 1.12);
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) boardBg.getLayoutParams();
        linearLayout.height = height;
        linearLayout.width = width;
        boardBg.setLayoutParams(linearLayout);
    }

    /**
     * Colors alternate by position parity and flip on odd rows, giving a checkerboard: position 1
     * (row 0) gets #202021, while position 9 (row 1) gets #28292A.
     */
    public final void setRowBackground(View view, int position) {
        if (getRow(position) % 2 == 1) {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#28292A"));
            } else {
                view.setBackgroundColor(Color.parseColor("#202021"));
            }
        } else {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#202021"));
            } else {
                view.setBackgroundColor(Color.parseColor("#28292A"));
            }
        }
    }

    public final int getRow(int position) {
        return position / 8;
    }

    /**
     * Created once per adapter and attached to every cell icon, so all drops route through
     * handleDragEvent.
     */
    public final View.OnDragListener dragListener = (view, event) -> {
        return handleDragEvent(view, event);
    };

    public class ItemHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public RelativeLayout boardBg;
        public View selectView;
        public LinearLayout typeLayout, contentLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_sim_icon);
            boardBg = itemView.findViewById(R.id.rl_item_board_bg);
            typeLayout = itemView.findViewById(R.id.ll_type);
            contentLayout = itemView.findViewById(R.id.ll_content);
            selectView = itemView.findViewById(R.id.view_select);
        }

        public final void bindChess(ChessModel chess) {
            if (chess != null) {
                Glide.with(getContext(BattleChessBordAdapter.this).getApplicationContext()).load(ImageLoader.getImagePath(chess.getIcon())).into(icon);
                typeLayout.setVisibility(View.GONE);
                // The star row is rebuilt on every bind, so old stars are removed first; a star
                // value of 2 yields three 8 dp star images.
                typeLayout.removeAllViews();
                for (int i = 0; i < (chess.getStar() + 1); i++) {
                    ImageView star = new ImageView(getContext(BattleChessBordAdapter.this));
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(BattleChessBordAdapter.this), 8), DisplayUtils.dip2px(getContext(BattleChessBordAdapter.this), 8));
                    star.setImageResource(R.mipmap.ly_chess_detail_star);
                    typeLayout.addView(star, layoutParam);
                }
                typeLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Static helper used by onBindViewHolder that forwards to bindChess.
         */
        public static void bind(BattleChessBordAdapter.ItemHolder itemHolder, ChessModel chessModel) {
            itemHolder.bindChess(chessModel);
        }
    }

    /**
     * Returns the live list; moveChess reads and edits it in place on both source and target
     * adapters.
     */
    public List<ChessModel> getDataList() {
        return dataList;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Registers the drag-state listener, which is told true when a drag starts and false on drop
     * or drag end.
     */
    public void setOnItemLongClickListener(OnDragStateListener itemLongClickListener) {
        this.dragStateListener = itemLongClickListener;
    }
}
