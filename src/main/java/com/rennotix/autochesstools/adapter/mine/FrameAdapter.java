/*
 * Shows avatar frame choices, one row per UserAvatarFrameModel in a list the caller supplies.
 * onBindViewHolder maps each model onto a CountryHolder's views and sends taps to an optional
 * OnItemClickListener along with the bound position. setData swaps the whole list and redraws
 * every row. getData returns that same list object, so a caller can change items in it and then
 * call setData to refresh.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.CountryHolder> {

	public final Context context;
	public List<UserAvatarFrameModel> data;
	public OnItemClickListener listener;

	public FrameAdapter(Context context, List<UserAvatarFrameModel> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Forwards a tap only when a listener is set. The view argument is not used; the holder's root
	 * view is passed instead.
	 */
	private void onItemClicked(CountryHolder holder, final int position, View view) {
		if (listener != null) {
			listener.onItemClick(holder.itemView, position);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull CountryHolder holder, final int position) {
		UserAvatarFrameModel item = data.get(position);

		// An item with an empty or null id shows the none text in place of the frame image. Each
		// branch sets both views, because a recycled holder keeps whatever state it had last.
		if (!TextUtils.isEmpty(item.getId())) {
			holder.frameImage.setVisibility(View.VISIBLE);
			holder.noneText.setVisibility(View.GONE);
		} else {
			holder.frameImage.setVisibility(View.GONE);
			holder.noneText.setVisibility(View.VISIBLE);
		}

		// Only the exact string "1" shows the selection layout.
		if ("1".equals(item.getShow())) {
			holder.selectLayout.setVisibility(View.VISIBLE);
		} else {
			holder.selectLayout.setVisibility(View.GONE);
		}

		// The image is requested even when it is hidden. It goes through the application context,
		// so the request is not tied to the hosting screen's lifecycle.
		Glide.with(HeiHeApplication.getInstance().getApplicationContext())
				.load(ImageLoader.fullUrl(item.getUrl())).into(holder.frameImage);

		// The lambda captures the position at bind time, so any change to the list must be
		// followed by a rebind, which setData triggers for all rows.
		holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, view));
	}

	@NonNull
	@Override
	public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_frame, parent, false);
		return new CountryHolder(view);
	}

	@SuppressLint("NotifyDataSetChanged")
	public void setData(List<UserAvatarFrameModel> videoModels) {
		this.data = videoModels;
		notifyDataSetChanged();
	}

	public List<UserAvatarFrameModel> getData() {
		return data;
	}

	@Override
	public int getItemCount() {
		// A null list, which setData accepts, counts as empty.
		return data == null ? 0 : data.size();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView, int position);
	}

	public static class CountryHolder extends RecyclerView.ViewHolder {

		public View itemView;
		public RelativeLayout selectLayout;
		public ImageView frameImage;
		public TextView noneText;

		public CountryHolder(@NonNull View itemView) {
			super(itemView);
			this.itemView = itemView;
			selectLayout = itemView.findViewById(R.id.rv_select);
			frameImage = itemView.findViewById(R.id.iv_frame);
			noneText = itemView.findViewById(R.id.tv_none);
		}
	}

}
