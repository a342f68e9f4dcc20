/*
 * Shows a board of 32 cells in rows of 8, and pieces are placed and moved on it by drag and drop.
 * Each bound cell stores its position as a tag on both its icon and its background. A long press
 * on an icon starts a drag that carries that icon view as local state, and a drop on another
 * cell's background reads both tags to find the source and the target. Pieces dragged in from a
 * YokeChessAdapter list are cloned onto the board, and pieces dragged within the board swap cells.
 * A piece from another list is refused when 12 pieces are already placed and the target cell is
 * empty. Listeners hear when a drag starts and ends, when an icon is clicked, and after each move,
 * when they get the piece that the move displaced.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

public class YokeChessBoardAdapter extends RecyclerView.Adapter<YokeChessBoardAdapter.ItemHolder> {

    /**
     * One slot per cell, indexed by position, with null marking an empty cell. Binding reads
     * positions 0 to 31, so the list must hold at least 32 entries.
     */
    public List<ChessModel> dataList;
    public final Context context;
    public OnDragChessListener dragChessListener;
    public OnItemClickListener itemClickListener;
    public OnUpdateYokeListener updateYokeListener;

    public YokeChessBoardAdapter(Context context, List<ChessModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Starts a system drag of the icon only when the cell holds a piece, then vibrates for 30 ms
     * and reports the drag start. The icon view is passed as local state, and handleDrag reads it
     * back to find where the drag came from. The method returns true even for an empty cell, so
     * the long press is always consumed.
     */
    private boolean startDrag(final ChessModel data, View view) {
        if (data != null) {
            // 1.要拖拽的数据剪辑数据
            ClipData clipData = ClipData.newPlainText(YokeChessBoardAdapter.class.getSimpleName(), "");

            // 2. 使用DragShadowBuilder,即控制拖动时的阴影
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // 3. 开启拖拽事件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // startDragAndDrop exists only from API 24, so older systems fall back to the
                // deprecated startDrag with the same arguments.
                view.startDragAndDrop(
                        clipData, // 要拖拽的数据
                        shadowBuilder, // 阴影对象
                        view, // 本次拖拽中传输的本地对象
                        0 // 不使用任何标记
                );
            } else {
                view.startDrag(
                        clipData, // 要拖拽的数据
                        shadowBuilder, // 阴影对象
                        view, // 本次拖拽中传输的本地对象
                        0 // 不使用任何标记
                );
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30L);

            if (dragChessListener != null) {
                dragChessListener.onDrag(true);
            }
        }
        return true;
    }

    private void handleItemClick(int position, final View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * 棋子的点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Drag listener for each cell background. It returns true for every event, including
     * ACTION_DRAG_STARTED, so the cell keeps receiving the rest of the drag. Entering the cell
     * shows its highlight, and leaving the cell or ending the drag hides it.
     */
    private boolean handleDrag(ItemHolder itemHolder, View v, final DragEvent event) {
        int action = event.getAction();
        KLogger.debug("action==" + action);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                KLogger.debug("开始拖拽");
                break;
            case DragEvent.ACTION_DRAG_ENTERED: // 拖拽的view进入监听的view时
                KLogger.info("拖拽的view进入监听的view时");
                itemHolder.selectView.setVisibility(View.VISIBLE);
                break;
            case DragEvent.ACTION_DRAG_LOCATION: // 在监听的view内拖动拖拽的view时
                break;
            case DragEvent.ACTION_DRAG_EXITED: // 拖拽的view离开监听的view时
                KLogger.info("拖拽的view离开监听的view时");
                itemHolder.selectView.setVisibility(View.GONE);
                break;
            case DragEvent.ACTION_DROP: { // 释放拖拽的view
                KLogger.info("释放拖拽的view");
                try {
                    RecyclerView fromRv;//拖动来源的Rv
                    RecyclerView toRv;//移动到的Rv
                    int fromPos;
                    int index;
                    // The target index comes from this cell's tag and the source index from the
                    // dragged icon's tag, both set in onBindViewHolder. toRv is the board that
                    // holds the target cell.
                    if (v.getId() == R.id.rl_item_board_bg) {
                        View fromV = (View) event.getLocalState();
                        index = (int) v.getTag(R.id.ly_simulator_chess_tag);
                        fromPos = (int) fromV.getTag(R.id.ly_simulator_chess_tag);
                        toRv = (RecyclerView) v.getParent();
                        // If the dragged icon's grandparent is a RecyclerView, the icon came from
                        // a board cell. Otherwise the source RecyclerView sits one level higher
                        // and is the piece list.
                        if (fromV.getParent().getParent() instanceof RecyclerView) {
                            //来自于棋盘
                            if (index == fromPos) {
                                //位置没改变不执行任何逻辑
                                KLogger.info("位置没改变");
                                return true;
                            }
                            fromRv = (RecyclerView) fromV.getParent().getParent();
                        } else {
                            //来自于列表
                            fromRv = (RecyclerView) fromV.getParent().getParent().getParent();
                        }

                        //判断棋盘是否已满
                        if (toRv != fromRv && !hasRoomOnBoard() && toRv.getAdapter() != null && ((YokeChessBoardAdapter) toRv.getAdapter()).getDataList().get(index) == null) {
                            //棋子名额不足,不是修改位置则提示该棋子名额不足
                            Toast.makeText(context, context.getString(R.string.hh_battle_simulator_chess_quota), Toast.LENGTH_SHORT).show();
                            // The drop is refused only when it comes from another RecyclerView
                            // onto an empty cell while 12 pieces are already placed. A list piece
                            // may still replace an occupied cell, because that leaves the count
                            // unchanged.
                            return true;
                        }
                        moveChess(fromRv, toRv, fromPos, index);

                    }
                } catch (Exception e) {
                    // Any failure while reading tags, parents or adapters is printed, and the drop
                    // is ignored.
                    e.printStackTrace();
                }


                break;
            }

            // Every cell that accepted ACTION_DRAG_STARTED receives this event, so the highlight
            // is cleared on all of them and onDrag(false) can be reported once per cell.
            case DragEvent.ACTION_DRAG_ENDED: // 结束拖拽
                KLogger.debug("结束拖拽");
                itemHolder.selectView.setVisibility(View.GONE);
                if (dragChessListener != null) {
                    dragChessListener.onDrag(false);
                }
                break;

            default:
                break;
        }
        return true;
    }


    /**
     * Writes a piece into cell moveID of the target board and refreshes that board. If the source
     * is a YokeChessAdapter list, the piece at fromPos is cloned with its star reset to 1 and
     * overwrites the target cell (type 0). Otherwise two cells of the target board's list swap,
     * each piece getting its new board position, so a move onto an empty cell leaves null behind
     * (type 1). The listener then gets the type and the piece that had been in the target cell, or
     * null.
     */
    public final void moveChess(RecyclerView fromRv, RecyclerView toRv, int fromPos, int moveID) {
        YokeChessBoardAdapter toMyAdapter = (YokeChessBoardAdapter) toRv.getAdapter();
        RecyclerView.Adapter fromAdapter = fromRv.getAdapter();
        if (toMyAdapter != null && fromAdapter != null) {
            int type = 1;
            ChessModel toData = toMyAdapter.getDataList().get(moveID);//移入位置
            ChessModel formData;
            if (fromAdapter instanceof YokeChessAdapter) {
                YokeChessAdapter fromMyAdapter = (YokeChessAdapter) fromAdapter;// 移出的adapter
                // Cloning leaves the list's own model untouched when the board copy's star and
                // position are changed below.
                formData = (ChessModel) fromMyAdapter.getChessList().get(fromPos).clone();//移出资源

                formData.setStar(1);
                type = 0;
            } else {
                // Both positions of a board move are read from the target adapter's list, so the
                // source and the target are taken to be on the same board.
                formData = toMyAdapter.getDataList().get(fromPos);
                if (toData != null) {
                    toData.setBoardPositon(fromPos);
                }
                toMyAdapter.getDataList().set(fromPos, toData);
            }
            List<ChessModel> list = toMyAdapter.getDataList();

            formData.setBoardPositon(moveID);
            list.set(moveID, formData);
            // Passing the same list back triggers notifyDataSetChanged, which redraws every cell.
            toMyAdapter.setDataList(list);
            if (updateYokeListener != null) {
                updateYokeListener.onUpdate(type, toData);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
        final ChessModel data = dataList.get(position);
        if (data != null) {
            if (data.getCore() == 1) {
                holder.coreBadge.setVisibility(View.VISIBLE);
            } else {
                holder.coreBadge.setVisibility(View.GONE);
            }
            Glide.with(context.getApplicationContext()).load(ImageLoader.toImageUrl(data.getIcon())).into(holder.simIcon);

            // Recycled holders keep their old star icons, so these are cleared before getStar() +
            // 1 icons of 10 dp are drawn; for example, a star value of 1 draws two icons.
            holder.typeLayout.removeAllViews();
            for (int i = 0; i < data.getStar() + 1; i++) {
                ImageView starIv = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 10.0F), DisplayUtils.dpToPx(context, 10.0F));

                starIv.setImageResource(R.mipmap.ly_chess_detail_star);
                holder.typeLayout.addView(starIv, params);
            }

            holder.simIcon.setVisibility(View.VISIBLE);
            holder.typeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.simIcon.setVisibility(View.GONE);
            holder.typeLayout.setVisibility(View.GONE);
            holder.coreBadge.setVisibility(View.GONE);
        }

        setBackgroundColor(holder.boardBg, position);

        // Listeners and tags are set again on every bind because a recycled holder can move to
        // another position.
        holder.simIcon.setOnLongClickListener(v -> startDrag(data, v));

        holder.simIcon.setOnClickListener(v -> handleItemClick(position, v));
        holder.simIcon.setTag(R.id.ly_simulator_chess_tag, position);
        holder.boardBg.setTag(R.id.ly_simulator_chess_tag, position);
        holder.boardBg.setOnDragListener((v, event) -> handleDrag(holder, v, event));
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; the cell's size comes from setItemSize instead.
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke_simulator_bord, null, false);
        return new ItemHolder(itemView);
    }

    /**
     * Holds the views of one cell, and sizes the cell background to a square when the holder is
     * created.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public View itemRoot;
        public ImageView coreBadge;
        public RelativeLayout boardBg;
        public CircleImageView simIcon;
        public LinearLayout typeLayout;
        public View selectView;

        public ItemHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            coreBadge = itemView.findViewById(R.id.iv_core);
            boardBg = itemView.findViewById(R.id.rl_item_board_bg);
            simIcon = itemView.findViewById(R.id.iv_sim_icon);
            typeLayout = itemView.findViewById(R.id.ll_type);
            selectView = itemView.findViewById(R.id.view_select);
            setItemSize(boardBg);
        }
    }

    /**
     * Makes the view a square one eighth of the screen width, so eight cells fill a row; for
     * example, a 1080 px wide screen gives 135 px cells.
     */
    public final void setItemSize(View view) {
        int witdh = DisplayUtils.getScreenWidth(context) / 8;
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(witdh, witdh);
        view.setLayoutParams(params);
    }

    /**
     * Colors the cells as a checkerboard. A row has 8 cells, so a position's parity equals its
     * column's parity, and the two colors swap on odd rows. For example, positions 1 and 8 get
     * #F2F2F2, while positions 0 and 9 get #FFFBFBFA.
     */
    public final void setBackgroundColor(View view, int splition) {
        if (getRow(splition) % 2 == 1) {
            if (splition % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            } else {
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }

        } else {
            if (splition % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<ChessModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<ChessModel> getDataList() {
        return dataList;
    }

    /**
     * Row of a position on the 8-wide grid; for example, position 17 is in row 2.
     */
    public final int getRow(int curPos) {
        int i = curPos / 8;
        return i;
    }

    // 判断是否有空位存放
    public final boolean hasRoomOnBoard() {
        // Counts the occupied cells: 11 pieces still leave room, 12 do not.
        int count = 0;
        for (ChessModel model : dataList) {
            if (model != null) {
                count++;
            }
        }
        return count < 12;
    }

    @Override
    public int getItemCount() {
        // The board always shows 32 cells, 4 rows of 8, whatever the list size.
        return 32;
    }


    /**
     * Receives true when a drag starts from a filled cell and false when a drag ends.
     */
    public interface OnDragChessListener {
        void onDrag(boolean isDragging);
    }

    public void setOnDragChessListener(OnDragChessListener listener) {
        this.dragChessListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 更新备战棋子的回调
     */
    public interface OnUpdateYokeListener {
        /**
         * @param type 1：棋盘内移动，0：从棋子列表拖入
         */
        void onUpdate(int type, ChessModel data);
    }

    public void setOnUpdateYokeListener(OnUpdateYokeListener listener) {
        this.updateYokeListener = listener;
    }
}
