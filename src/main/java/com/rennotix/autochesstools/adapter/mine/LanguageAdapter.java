/*
 * Lists languages by name and marks each checked LanguageModel with an icon at the end of its
 * text. A tap hands the listener the bound model itself rather than a position, so the callback
 * does not depend on the row's index.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    public final Context context;
    public List<LanguageModel> data;
    public OnItemClickListener listener;

    public LanguageAdapter(Context context, List<LanguageModel> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * Does nothing when no listener is set. The view argument is not used.
     */
    private void onItemClicked(LanguageModel language, View view) {
        if (listener != null) {
            listener.onItemClick(language);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageAdapter.LanguageHolder holder, final int position) {
        LanguageModel languageModel = data.get(position);

        holder.nameText.setText(languageModel.getName());
        if (languageModel.isChecked()) {
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are first
            // set to the drawable's minimum size. Without bounds the icon would have no size and
            // would not show.
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ly_icon_language_setting);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing all four drawables removes the mark a recycled row may still carry from a
            // checked language.
            holder.nameText.setCompoundDrawables(null, null, null, null);
        }

        holder.itemView.setOnClickListener(view -> onItemClicked(languageModel, view));
    }

    @NonNull
    @Override
    public LanguageAdapter.LanguageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_setting_language, viewGroup, false);
        return new LanguageHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<LanguageModel> languageModels) {
        // Null is allowed, and the list then shows no rows.
        this.data = languageModels;
        notifyDataSetChanged();

    }

    public List<LanguageModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(LanguageModel language);
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.tv_language);

        }
    }
}
