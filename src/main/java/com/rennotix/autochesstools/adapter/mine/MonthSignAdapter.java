/*
 * Fills a month calendar grid laid out in rows of seven cells, one SignDayModel per cell. A null
 * entry stands for an empty cell and hides its date. Each cell's style comes from the model's
 * signed and today flags. The position alone decides the separator line and the alternating row
 * shading. setData and updateData do the same thing: both swap in the list by reference and rebind
 * every cell.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.SignDayModel;

import java.util.List;

public class MonthSignAdapter extends RecyclerView.Adapter<MonthSignAdapter.MonthSignHolder> {
    public final Context context;
    public List<SignDayModel> data;

    public MonthSignAdapter(Context context, List<SignDayModel> result) {
        this.context = context;
        data = result;
    }


    @Override
    public void onBindViewHolder(@NonNull MonthSignHolder holder, int position) {
        SignDayModel signDayModel = data.get(position);
        // The date is made visible again on every bind because a recycled holder may have been
        // hidden by an earlier null cell.
        if (signDayModel != null) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(String.valueOf(signDayModel.getTime()));
            // Set in both directions, so bold text from a previous "today" cell does not stick
            // after recycling.
            holder.tvDate.getPaint().setFakeBoldText(signDayModel.isToday());
            if (signDayModel.isSigned()) {
                holder.tvDate.setBackgroundResource(R.drawable.bg_sign_weekly_date);
                holder.tvDate.setTextColor(Color.parseColor("#FF403C34"));
            } else {
                // Passing 0 clears any signed background left on a recycled holder. An unsigned
                // today cell keeps the dark text colour, and other unsigned days get the lighter
                // one.
                holder.tvDate.setBackgroundResource(0);
                if (signDayModel.isToday()) {
                    holder.tvDate.setTextColor(Color.parseColor("#FF403C34"));
                } else {
                    holder.tvDate.setTextColor(Color.parseColor("#FFBDB9B0"));
                }
            }
        } else {
            //不显示
            holder.tvDate.setVisibility(View.GONE);
        }
        //处理line
        if ((position + 1) % 7 == 0) {
            //每7个去掉最后一个
            holder.vvLine.setVisibility(View.INVISIBLE);
        } else {
            // Positions 6, 13, 20 and so on end a row of seven and hide their separator. The other
            // positions, such as 0 to 5, show it. The hidden case uses INVISIBLE, so the cell
            // keeps its width.
            holder.vvLine.setVisibility(View.VISIBLE);

        }
        //背景
        if ((position /7) % 2 == 0) {
            // Row shading alternates by integer division. Positions 0 to 6 give row 0, which is
            // shaded. Positions 7 to 13 give row 1, which is white. Positions 14 to 20 are shaded
            // again.
            holder.llDay.setBackgroundColor(Color.parseColor("#FFF7F6F5"));
        } else {
            holder.llDay.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        }
    }

    @NonNull
    @Override
    public MonthSignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_sign_month, parent, false);
        return new MonthSignHolder(inflate);
    }

    public void setData(List<SignDayModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData, and neither replaces null, which getItemCount reports as 0 cells.
     */
    public void updateData(List<SignDayModel> newData) {
        data = newData;
        notifyDataSetChanged();
    }

    public List<SignDayModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MonthSignHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout llDay;
        public TextView tvDate;
        public View vvLine;

        public MonthSignHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            llDay = rootView.findViewById(R.id.ll_day);
            tvDate = itemView.findViewById(R.id.tv_date);
            vvLine = rootView.findViewById(R.id.vv_line);
        }
    }
}
