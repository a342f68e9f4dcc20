/*
 * Lists property categories by name, and a tap on a row hands that row's model to the registered
 * OnTypeClickListener. The list is held by reference and replaced wholesale through setData.
 * Nothing happens on a tap until setOnClickListener is called.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.MineGamePropertyModel;

import java.util.ArrayList;
import java.util.List;

public class MineGameItemsTypeAdapter extends RecyclerView.Adapter<MineGameItemsTypeAdapter.SearchResultHolder> {
    public final Context context;
    public List<MineGamePropertyModel> data;
    public OnTypeClickListener listener;

    public MineGameItemsTypeAdapter(Context context, List<MineGamePropertyModel> result) {
        this.context = context;
        data = result;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, final int position) {
        final MineGamePropertyModel model = data.get(position);
        holder.tvName.setText(model.getName());
        // The model is captured when the row is bound, so the tap reports the item shown at that
        // time.
        holder.rootView.setOnClickListener(v -> handleClick(model, v));
    }

    /**
     * Does nothing while no listener is set.
     */
    private void handleClick(MineGamePropertyModel model, View v) {
        if (listener != null) {
            listener.onTypeClick(model);
        }
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_property_game, parent, false);
        return new SearchResultHolder(inflate);
    }

    /**
     * Null becomes an empty list, so later binds never see null after this call. The constructor,
     * however, may still store null, which getItemCount treats as 0 rows.
     */
    public void setData(List<MineGamePropertyModel> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MineGamePropertyModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnTypeClickListener {
        void onTypeClick(MineGamePropertyModel model);
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvName;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
