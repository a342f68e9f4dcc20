/*
 * Shows a short list of text labels as chips in a RecyclerView, one TextView per string in list
 * order. It is used for the mode, level and fee labels on a compare-hall room card. The label list
 * is fixed when the adapter is built.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;

import java.util.List;

public class CompareLabelAdapter extends RecyclerView.Adapter<CompareLabelAdapter.ViewHolder> {

    public final Context context;

    /**
     * Final reference, but the list is the caller's, so changes to it show only after the caller
     * notifies this adapter.
     */
    public final List<String> labels;

    public OnLabelClickListener listener;

    public CompareLabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView labelNameText;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            labelNameText = (TextView) view.findViewById(R.id.tv_compare_label_name);
        }
    }

    public List<String> getLabels() {
        return labels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_compare_label, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Text only; no click handling is attached to the chip.
        holder.labelNameText.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no items.
        return labels == null ? 0 : labels.size();
    }

    public interface OnLabelClickListener {
        void onLabelClick(String label);
    }

    /**
     * Stores the listener; binding does not call it.
     */
    public void setOnItemClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }
}
