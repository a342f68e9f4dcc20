/*
 * Recycler adapter for choosing a country. Each row shows a flag image, a name and a background
 * view whose visibility marks the checked entry. Row taps report the root view and position to an
 * optional listener. The checked flag lives in each CountryModel and is only read here, so the
 * caller updates the models and refreshes. setCountries swaps the whole list and redraws.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.CountryModel;

import java.util.List;

/**
 * 国家选择
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {
    public List<CountryModel> countries;
    public final Context context;
    public OnItemClickListener itemClickListener;

    public CountryAdapter(Context context, List<CountryModel> countries) {
        this.context = context;
        this.countries = countries;
    }

    private void notifyItemClick(@NonNull CountryHolder holder, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.rootView, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        CountryModel model = countries.get(position);
        // Both branches set visibility, so a recycled row never keeps the highlight of a previous
        // country.
        if (model.isIschecked()) {
            holder.bgView.setVisibility(View.VISIBLE);
        } else {
            holder.bgView.setVisibility(View.GONE);
        }
        // A non-empty URL loads through Glide tied to the application context. An empty or null
        // URL shows the bundled default image instead, replacing any earlier one.
        if (!TextUtils.isEmpty(model.getUrl())) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.toUri(model.getUrl())).into(holder.ivCountry);
        } else {
            holder.ivCountry.setImageResource(R.mipmap.ly_defaut_country);
        }
        holder.tvCountry.setText(model.getName());
        // The position captured here comes from this bind and is passed to the listener together
        // with the root view.
        holder.rootView.setOnClickListener(v -> notifyItemClick(holder, position, v));
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_conutry, parent, false);
        return new CountryHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCountries(List<CountryModel> data) {
        this.countries = data;
        notifyDataSetChanged();
    }

    public List<CountryModel> getCountries() {
        return countries;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return countries == null ? 0 : countries.size();
    }

    public static class CountryHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View bgView;
        public ImageView ivCountry;
        public TextView tvCountry;

        public CountryHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            bgView = itemView.findViewById(R.id.bg_view);
            ivCountry = itemView.findViewById(R.id.iv_country);
            tvCountry = itemView.findViewById(R.id.tv_country);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
