/*
 * Shows emoticon images in a list and reports a tapped emoticon to an optional listener. Each
 * row's image comes straight from the model's id used as a drawable resource, and only the first
 * seven positions show a divider line. setEmoticons swaps the list and rebinds every row.
 */
package com.rennotix.autochesstools.adapter.community;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.EmoticonModel;

import java.util.List;

public class EmoticonAdapter extends RecyclerView.Adapter<EmoticonAdapter.EmoticonHolder> {
    public final Activity activity;
    public List<EmoticonModel> emoticons;
    public OnEmoticonClickListener listener;

    public interface OnEmoticonClickListener {
        void onEmoticonClick(EmoticonModel emoticonModel);
    }

    public EmoticonAdapter(Activity activity, List<EmoticonModel> emoticons) {
        this.activity = activity;
        this.emoticons = emoticons;
    }

    private void onEmoticonClicked(EmoticonModel emoticon, View view) {
        // Without a listener a tap does nothing.
        if (this.listener != null) {
            this.listener.onEmoticonClick(emoticon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EmoticonHolder holder, int position) {
        EmoticonModel emoticon = this.emoticons.get(position);
        // Positions 0 to 6 get the line (VISIBLE, 0); every later position sets it to GONE (8) so
        // a recycled holder doesn't keep it.
        if (position < 7) {
            holder.lineView.setVisibility(0);
        } else {
            holder.lineView.setVisibility(8);
        }
        // getId is used as an image resource id, so it must name a drawable in the app's
        // resources.
        holder.emoticonImage.setImageResource(emoticon.getId());
        // Bound per row so the click reports the emoticon at this position, not one left from a
        // reused holder.
        holder.itemView.setOnClickListener(view -> onEmoticonClicked(emoticon, view));
    }

    @Override
    @NonNull
    public EmoticonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmoticonHolder(LayoutInflater.from(this.activity).inflate(R.layout.heihe_item_emoticon, parent, false));
    }

    public void setEmoticons(List<EmoticonModel> emoticons) {
        this.emoticons = emoticons;
        notifyDataSetChanged();
    }

    public List<EmoticonModel> getEmoticons() {
        return this.emoticons;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return this.emoticons == null ? 0 : this.emoticons.size();
    }

    public void setOnItemClickListener(OnEmoticonClickListener listener) {
        this.listener = listener;
    }

    public static class EmoticonHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView emoticonImage;
        public View lineView;

        public EmoticonHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.lineView = itemView.findViewById(R.id.vv_line);
            this.emoticonImage = (ImageView) itemView.findViewById(R.id.iv_emoticon);
        }
    }
}
