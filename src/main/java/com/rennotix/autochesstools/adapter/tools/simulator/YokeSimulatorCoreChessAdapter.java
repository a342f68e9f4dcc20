/*
 * Lists core chess pieces, each with a name colored by quality, an icon and a nested grid of
 * equipment slots. The grid's list is a fresh copy of the piece's equipment ids. An empty-string
 * entry is added as the add slot when the copy holds fewer than six ids. A click in the grid
 * either removes an equipment from both the piece model and the grid list, or opens
 * CoreChessAddEquipDialogFragment, whose choice addEquip writes into both. Keeping the model and
 * the grid list in step lets a later rebind rebuild the same slots.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.tools.CoreChessAddEquipDialogFragment;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心棋子 adapter
 */
public class YokeSimulatorCoreChessAdapter extends RecyclerView.Adapter<YokeSimulatorCoreChessAdapter.ChessHolder> {

    public List<ChessModel> dataList;
    public final FragmentActivity activity;

    public YokeSimulatorCoreChessAdapter(FragmentActivity activity, List<ChessModel> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ChessHolder holder, int position) {
        ChessModel chessModel = dataList.get(position);
        // The divider is hidden on the last row only.
        if (position == dataList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(chessModel.getName());
        setQualityColor(holder.nameView, chessModel.getCardQuality());

        Glide.with(activity).load(ImageLoader.toImageUrl(chessModel.getIcon())).into(holder.chessIcon);

        // A new list is built on each bind, so the grid edits this copy while the model's own list
        // is edited separately. For example, three ids give four entries with the last one empty,
        // and six ids give six entries with no add slot.
        List<String> equipList = new ArrayList<>();
        if (chessModel.getEquipId() != null && chessModel.getEquipId().size() > 0) {
            equipList.addAll(chessModel.getEquipId());
        }
        if (equipList.size() < 6) {
            equipList.add("");
        }
        YokeSimulatorCoreChessEquipAdapter adapter = new YokeSimulatorCoreChessEquipAdapter(activity, equipList);
        // The callback captures this row's model and this bind's nested adapter.
        adapter.setOnItemClickListener((add, equipClickPosition) -> handleEquipClick(chessModel, adapter, add, equipClickPosition));
        holder.equipRecycler.setAdapter(adapter);
    }

    /**
     * 点击装备区域处理函数
     */
    private void handleEquipClick(ChessModel chessModel, YokeSimulatorCoreChessEquipAdapter adapter, boolean add, int equipClickPosition) {
        // When add is false, the clicked slot's id is removed from the model by value, so only its
        // first equal entry goes, and it is removed from the grid list by index. When add is true,
        // a dialog is shown and the equipment it returns goes to addEquip.
        if (!add) {
            //移除装备
            if (chessModel.getEquipId() != null) {
                chessModel.getEquipId().remove(adapter.getDataList().get(equipClickPosition));
            }
            adapter.getDataList().remove(equipClickPosition);
            List<String> eg = adapter.getDataList();
            // After the removal the last entry is still an id only if the grid held six ids; for
            // example, six ids become five plus a new empty add slot.
            if (!TextUtils.isEmpty(eg.get(eg.size() - 1))) {
                eg.add("");
            }
            adapter.setEquipList(eg);
        } else {
            CoreChessAddEquipDialogFragment dialogFragment = new CoreChessAddEquipDialogFragment();
            dialogFragment.setListener(equip -> addEquip(chessModel, adapter, equip));
            dialogFragment.show(activity.getSupportFragmentManager(), CoreChessAddEquipDialogFragment.class.getSimpleName());
        }
    }

    /**
     * 添加装备
     */
    public static void addEquip(ChessModel chessModel, YokeSimulatorCoreChessEquipAdapter adapter, String equip) {
        // Appends the id to the model, creating the model's list if it is null. It then writes the
        // id into the grid entry at getItemCount() - 1, the add slot, and appends a fresh add slot
        // while the count is under six. When the count matches the list size, two ids plus the
        // slot (3 entries) become three ids plus a slot, and five ids plus the slot become six ids
        // with no slot.
        List<String> equipId = chessModel.getEquipId();
        if (equipId == null) {
            equipId = new ArrayList<>();
        }
        equipId.add(equip);
        chessModel.setEquipId(equipId);

        adapter.getDataList().set(adapter.getItemCount() - 1, equip);
        if (adapter.getItemCount() < 6) {
            adapter.getDataList().add("");
        }
        // The whole grid is redrawn because both an entry and possibly the size changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the quality with four localized quality strings to pick a text color. An empty,
     * null or unmatched quality gets the default color.
     */
    public final void setQualityColor(TextView textView, String quality) {
        if (!TextUtils.isEmpty(quality)) {
            if (quality.equals(activity.getString(R.string.hh_chess_quality_rare))) {
                textView.setTextColor(activity.getResources().getColor(R.color.chess_image_bg_green));
            } else if (quality.equals(activity.getString(R.string.hh_chess_quality_superior))) {
                textView.setTextColor(activity.getResources().getColor(R.color.chess_image_bg_blue));
            } else if (quality.equals(activity.getString(R.string.hh_chess_quality_epic))) {
                textView.setTextColor(activity.getResources().getColor(R.color.chess_image_bg_purple));
            } else if (quality.equals(activity.getString(R.string.hh_chess_quality_legend))) {
                textView.setTextColor(activity.getResources().getColor(R.color.chess_image_bg_orange));
            } else {
                textView.setTextColor(activity.getResources().getColor(R.color.chess_image_bg_default));
            }
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.chess_image_bg_default));
        }
    }

    @NonNull
    @Override
    public ChessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_simulator_core_chess, parent, false);
        return new ChessHolder(itemView);
    }

    public class ChessHolder extends RecyclerView.ViewHolder {
        public View itemRoot;
        public ImageView chessIcon;
        public TextView nameView;
        public RecyclerView equipRecycler;
        public View line;

        public ChessHolder(View composeView) {
            super(composeView);
            itemRoot = composeView;
            chessIcon = composeView.findViewById(R.id.iv_chess);
            nameView = composeView.findViewById(R.id.tv_name);
            equipRecycler = composeView.findViewById(R.id.rv_equip);
            line = composeView.findViewById(R.id.vv_line);

            // Six columns match the six-slot cap, and the grid is laid out in reverse.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6, GridLayoutManager.VERTICAL, true);
            equipRecycler.setLayoutManager(gridLayoutManager);
            SpaceItemDecoration itemSpace = new SpaceItemDecoration(activity, 0, 8, 0, 0);
            equipRecycler.addItemDecoration(itemSpace);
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


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }


}
