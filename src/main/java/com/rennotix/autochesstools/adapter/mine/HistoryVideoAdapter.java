/*
 * Lists videos from the user's browsing history, binding each BrowserNewsModel's title, author,
 * browse date and cover directly in onBindViewHolder. Taps go to an optional listener whose offset
 * argument is always 0 from this adapter. Whether a row shows its divider depends on whether that
 * row is last. The full refresh done by setData and addData is what restores the divider on the
 * previous last row when more items arrive.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryVideoAdapter extends RecyclerView.Adapter<HistoryVideoAdapter.VideoHolder> {

	public final Context context;
	public List<BrowserNewsModel> data;

	public HistoryVideoAdapter.OnItemClickListener listener;

	public HistoryVideoAdapter(Context context, List<BrowserNewsModel> data) {
		this.context = context;
		this.data = data;
	}

	private void onItemClicked(VideoHolder holder, final int position, View view) {
		if (listener != null) {
			listener.onItemClick(holder.itemView, position, 0);
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	public void addData(List<BrowserNewsModel> newData) {
		if (newData == null)
			return;
		if (this.data == null) {
			this.data = new ArrayList<>();
		}
		this.data.addAll(newData);
		notifyDataSetChanged();

	}

	@Override
	public void onBindViewHolder(@NonNull VideoHolder holder, final int position) {

		holder.titleText.setText(data.get(position).getTitle());

		// An empty or null title hides the title view. setText runs first, so the text is already
		// in place when the view is shown again.
		if (!TextUtils.isEmpty(data.get(position).getTitle())) {
			holder.titleText.setVisibility(View.VISIBLE);
		} else
			holder.titleText.setVisibility(View.GONE);

		holder.authorText.setText(data.get(position).getAuthor());

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// browseTime is read as seconds. Multiplying by 1000L gives the millisecond value Date
		// expects, computed in long arithmetic.
		String time = sf.format(new Date(data.get(position).getBrowseTime() * 1000L));
		holder.timeText.setText(time);

		holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, view));

		// Glide is given the application context, so the load is not bound to the screen's
		// lifecycle.
		Glide.with(HeiHeApplication.getInstance().getApplicationContext().getApplicationContext())
				.load(ImageLoader.fullUrl(data.get(position).getPic()))
				.into(holder.coverImage);

		// Example: with 5 items, only position 4 hides its divider. After addData grows the list
		// to 8, the full rebind shows the divider again on row 4 and hides it on row 7.
		if (position == this.data.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

	}

	@NonNull
	@Override
	public VideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

		// Inflates with the adapter's context and no parent, so the layout parameters of the XML
		// root are not applied.
		View view = View.inflate(context, R.layout.heihe_item_history_video_data, null);

		return new VideoHolder(view);

	}

	@SuppressLint("NotifyDataSetChanged")
	public void setData(List<BrowserNewsModel> newsModelList) {
		// Null becomes an empty list, so addData can append to it later.
		this.data = newsModelList == null ? new ArrayList<>() : newsModelList;
		notifyDataSetChanged();

	}

	public List<BrowserNewsModel> getData() {
		return data;
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	public void setOnItemClickListener(HistoryVideoAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView, int position, float offsetX);
	}

	public static class VideoHolder extends RecyclerView.ViewHolder {

		public View itemView;
		public TextView titleText, authorText, timeText;
		public View divider;
		public ImageView coverImage;

		public VideoHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			titleText = itemView.findViewById(R.id.tv_item_title);
			authorText = itemView.findViewById(R.id.tv_item_video_author);
			timeText = itemView.findViewById(R.id.tv_item_video_time);
			divider = itemView.findViewById(R.id.view_itemDecoration);
			coverImage = itemView.findViewById(R.id.iv_item_img);

		}

	}
}
