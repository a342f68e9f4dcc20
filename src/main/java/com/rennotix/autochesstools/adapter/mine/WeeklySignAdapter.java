/*
 * Shows a week of sign-in days, one pair of texts per SignDayModel: its num value and its time
 * value. Styling follows two flags. Today gets bold text in one color and other days get normal
 * text in another. A signed day gets a background drawable, which differs between today and the
 * other days.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.SignDayModel;

import java.util.List;

public class WeeklySignAdapter extends RecyclerView.Adapter<WeeklySignAdapter.SearchResultHolder> {
    public final Context context;
    public List<SignDayModel> days;

    public WeeklySignAdapter(Context context, List<SignDayModel> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * setDays and refreshDays do the same thing: they store the list as given, null allowed, and
     * redraw every row.
     */
    public void setDays(List<SignDayModel> days) {
        this.days = days;
        notifyDataSetChanged();
    }

    public void refreshDays(List<SignDayModel> days) {
        this.days = days;
        notifyDataSetChanged();
    }

    public List<SignDayModel> getDays() {
        return days;
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_sign_weekly, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        SignDayModel dayModel = days.get(position);
        holder.weekText.setText(dayModel.getNum());
        holder.dateText.setText(String.valueOf(dayModel.getTime()));
        // Both branches set typeface, color and background for both texts because holders are
        // recycled. Any value left unset would carry over from a previously bound day, such as a
        // bold today style on an ordinary day.
        if (dayModel.isToday()) {
            holder.weekText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.weekText.setTextColor(Color.parseColor("#FF303033"));

            holder.dateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.dateText.setTextColor(Color.parseColor("#FF303033"));

            if (dayModel.isSigned()) {
                holder.dateText.setBackgroundResource(R.drawable.bg_sign_weekly_today);
            } else {
                // Resource id 0 removes any background, so an unsigned day shows none even if its
                // recycled view had one.
                holder.dateText.setBackgroundResource(0);
            }
        } else {
            holder.weekText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.dateText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            holder.weekText.setTextColor(Color.parseColor("#FF575759"));
            holder.dateText.setTextColor(Color.parseColor("#FF575759"));
            if (dayModel.isSigned()) {
                holder.dateText.setBackgroundResource(R.drawable.bg_sign_weekly_date);
            } else {
                holder.dateText.setBackgroundResource(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no days.
        return days == null ? 0 : days.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView weekText;
        public TextView dateText;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            weekText = rootView.findViewById(R.id.tv_week);
            dateText = rootView.findViewById(R.id.tv_date);
        }
    }
}
