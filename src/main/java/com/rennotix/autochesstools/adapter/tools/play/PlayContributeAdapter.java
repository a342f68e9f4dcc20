/*
 * Lists a user's contributed plays, one row each, with a rounded cover, name, version, a set of
 * labels chosen by status and an edit button. onBindViewHolder picks which labels show from the
 * item's status. The edit, manage and row taps pass the bound position to the single
 * OnContributeActionListener and do nothing while none is set. setData replaces the list and
 * addData appends to it, each followed by a full redraw.
 */
package com.rennotix.autochesstools.adapter.tools.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayManageModel;

import java.util.List;

/**
 * The type Play contribute adapter.
 */
public class PlayContributeAdapter extends RecyclerView.Adapter<PlayContributeAdapter.ContributeViewHolder> {


    public final Context context;
    /**
     * Not final, because setData swaps it; addData appends into whatever list is held here, so
     * that list must accept additions and is shared with whoever passed it in.
     */
    public List<PlayManageModel> data;
    /**
     * Null until setOnItemClickListener is called; the three handlers check it before every
     * callback.
     */
    public OnContributeActionListener listener;

    /**
     * Instantiates a new Play contribute adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public PlayContributeAdapter(Context context, List<PlayManageModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_contribute_play, parent, false);
        return new ContributeViewHolder(view);
    }

    /**
     * Each of the four status branches below sets the visibility of all five status views, because
     * a recycled holder keeps whatever the previous item showed; manageText is never touched here,
     * so it keeps its layout default for every status.
     */
    @Override
    public void onBindViewHolder(@NonNull ContributeViewHolder holder, int i) {
        PlayManageModel item = data.get(i);
        // The cover URL goes through ImageLoader.parseImageUrl, String.valueOf and Uri.parse
        // before being loaded as a rounded image.
        UiHelper.loadRoundedImage(context, Uri.parse(String.valueOf(ImageLoader.parseImageUrl(item.getCoverUrl()))), holder.coverImage, 135,
                76, 4);
        holder.nameText.setText(item.getName());
        holder.versionText.setText(context.getString(R.string.hh_tools_contribution_manage_version, item.getVersion()));
        // A status of -2 shows the draft label and the edit button, with no result labels.
        if (item.getStatus() == -2) { //草稿
            holder.reasonLayout.setVisibility(View.GONE);
            holder.failText.setVisibility(View.GONE);
            holder.successText.setVisibility(View.GONE);
            holder.editText.setVisibility(View.VISIBLE);
            holder.draftText.setVisibility(View.VISIBLE);
            holder.draftText.setText(context.getString(R.string.hh_tools_contribution_manage_draft));
        } else if (item.getStatus() == 0) { //审核中
            // Status 0 shows the same label with the examine text and hides edit, making it the
            // only status without an edit button.
            holder.reasonLayout.setVisibility(View.GONE);
            holder.failText.setVisibility(View.GONE);
            holder.successText.setVisibility(View.GONE);
            holder.editText.setVisibility(View.GONE);
            holder.draftText.setVisibility(View.VISIBLE);
            holder.draftText.setText(context.getString(R.string.hh_tools_contribution_manage_examine));

        } else if (item.getStatus() == -1) { //审核失败
            // Status -1 is the only branch that shows the reason box, filled from
            // item.getReason(), together with the fail label and edit; the draft label is hidden,
            // so the text set on it below is not seen.
            holder.reasonLayout.setVisibility(View.VISIBLE);
            holder.reasonText.setText(item.getReason());
            holder.failText.setVisibility(View.VISIBLE);
            holder.successText.setVisibility(View.GONE);
            holder.editText.setVisibility(View.VISIBLE);
            holder.draftText.setVisibility(View.GONE);
            holder.draftText.setText(context.getString(R.string.hh_tools_contribution_manage_draft));
        } else {
            // Every status value other than -2, 0 and -1 lands here and shows the success label
            // with edit.
            holder.reasonLayout.setVisibility(View.GONE);
            holder.failText.setVisibility(View.GONE);
            holder.successText.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.VISIBLE);
            holder.draftText.setVisibility(View.GONE);
            holder.draftText.setText(context.getString(R.string.hh_tools_contribution_manage_draft));
        }
        // Each listener captures the position of this bind, and callbacks receive that index
        // rather than the model, so callers resolve it against getData.
        holder.editText.setOnClickListener(v -> handleEditClick(i, v));
        holder.manageText.setOnClickListener(v -> handleManageClick(i, v));
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, i, v));
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<PlayManageModel> data) {
        // Keeps the passed list itself, so later addData calls append into the caller's list.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Add data.
     *
     * @param list the list
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<PlayManageModel> list) {
        // Appends to the current list in place, then redraws every row rather than notifying only
        // the inserted range.
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Get data list.
     *
     * @return the list
     */
    public List<PlayManageModel> getData() {
        return data;
    }



    @Override
    public int getItemCount() {
        // Requires data to be non-null; the constructor and setData store whatever they are given.
        return data.size();
    }

    /**
     * Edit and manage taps report only the position; the row tap also passes the row's root view.
     */
    private void handleEditClick(int position, View view) {
        if (listener != null) {
            listener.onEditClick(position);
        }
    }

    private void handleManageClick(int position, View view) {
        if (listener != null) {
            listener.onManageClick(position);
        }
    }

    private void handleItemClick(ContributeViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, position);
        }
    }

    /**
     * The type Contribute view holder.
     */
    public static class ContributeViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Item view.
         */
        public View itemView;
        /**
         * The Name text.
         */
        public TextView nameText;
        /**
         * The Version text.
         */
        public TextView versionText;
        /**
         * The Cover image.
         */
        public SimpleDraweeView coverImage;
        /**
         * The Fail text.
         */
        public TextView failText;
        /**
         * The Draft text.
         */
        public TextView draftText;
        /**
         * The Success text.
         */
        public TextView successText;
        /**
         * The Edit text.
         */
        public TextView editText;
        /**
         * The Manage text.
         */
        public TextView manageText;
        /**
         * The Reason layout.
         */
        public FrameLayout reasonLayout;
        /**
         * The Reason text.
         */
        public TextView reasonText;

        /**
         * Instantiates a new Contribute view holder.
         *
         * @param itemView the item view
         */
        public ContributeViewHolder(View itemView) {
            // The lookups run once per inflated row; onBindViewHolder only sets text, images and
            // visibility on these cached views.
            super(itemView);
            this.itemView = itemView;
            this.coverImage = itemView.findViewById(R.id.iv_play);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.versionText = itemView.findViewById(R.id.tv_version);
            this.failText = itemView.findViewById(R.id.tv_fail);
            this.draftText = itemView.findViewById(R.id.tv_draft);
            this.successText = itemView.findViewById(R.id.tv_success);
            this.editText = itemView.findViewById(R.id.tv_edit);
            this.manageText = itemView.findViewById(R.id.tv_manage);
            this.reasonLayout = itemView.findViewById(R.id.fl_reason);
            this.reasonText = itemView.findViewById(R.id.tv_reason);
        }

    }

    /**
     * The interface On contibute action listener.
     */
    public interface OnContributeActionListener {
        /**
         * On item click.
         *
         * @param view     the view
         * @param position the position
         */
        void onItemClick(View view, int position);

        /**
         * On manage click.
         *
         * @param position the position
         */
        void onManageClick(int position);

        /**
         * On edit click.
         *
         * @param position the position
         */
        void onEditClick(int position);
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnContributeActionListener listener) {
        // Replaces any earlier listener; passing null silences all three callbacks.
        this.listener = listener;
    }

}
