/*
 * Lists the users of a round, each row showing a colored marker, a user name and a result text.
 * The marker color is written into the existing background drawable of the color view, so that
 * background must be a GradientDrawable or the cast throws. The list is fixed at construction;
 * getUserList hands out the same list, and no setter replaces it.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.round.RoundUserInfo;

import java.util.List;

public class ChartMarketAdapter extends RecyclerView.Adapter<ChartMarketAdapter.AvatarHolder> {
    public final Context context;
    public final List<RoundUserInfo> userList;

    public ChartMarketAdapter(Context context, List<RoundUserInfo> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        ((GradientDrawable)holder.colorView.getBackground()).setColor(userList.get(position).getUserColor());
        holder.nameText.setText(userList.get(position).getUserName());
        holder.resultText.setText(userList.get(position).getUserResult());
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View userView = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_statistics_detail, parent, false);
        return new AvatarHolder(userView);
    }

    public List<RoundUserInfo> getUserList() {
        return userList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (userList == null) {
            return 0;
        }

        return userList.size();
    }

    public static class AvatarHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View colorView;
        public TextView nameText;
        public TextView resultText;

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            colorView = itemView.findViewById(R.id.view_color);
            nameText = itemView.findViewById(R.id.tv_nickname);
            resultText = itemView.findViewById(R.id.tv_result);
        }
    }
}
