/*
 * Lists growth achievements. Each row shows a level icon, name, level label, description, the
 * current experience against the next threshold, and a progress bar. All values come from
 * MineAttainModel at bind time, and the model's rate scales the shown numbers. Rows with task code
 * 101 open WebActionActivity with type 0 when tapped; other rows have no click handler. setData
 * replaces the list and turns null into an empty list.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.NumberUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.model.mine.MineAttainModel;

import java.util.ArrayList;
import java.util.List;

public class MineAttainAdapter extends RecyclerView.Adapter<MineAttainAdapter.SearchResultHolder> {

	public final Context context;
	public List<MineAttainModel> data;

	public MineAttainAdapter(Context context, List<MineAttainModel> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * The tapped view is not used. Every call starts the same screen with the type extra set to 0,
	 * through the adapter's context.
	 */
	private void openWeb(View view) {
		Intent intent = new Intent(context, WebActionActivity.class);
		intent.putExtra("type", 0);
		context.startActivity(intent);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(@NonNull SearchResultHolder holder, final int position) {

		MineAttainModel item = data.get(position);

		Glide.with(HeiHeApplication.getInstance().getApplicationContext())
				.load(ImageLoader.fullUrl(item.getLevelPicUrl())).into(holder.iconImage);

		holder.nameText.setText(item.getName());

		// The level number gets a "Lv." prefix; for example, level 3 shows as "Lv.3".
		holder.levelText.setText("Lv." + item.getLevel());

		holder.explainText.setText(item.getDescr());

		if (item.getTaskCode() == 101) {
			holder.itemView.setOnClickListener((View view) -> {
				openWeb(view);
			});
		} else {
			// recycled holders must not keep a previous item's listener
			holder.itemView.setOnClickListener(null);
		}

		// A non-zero rate scales both experience values with NumberUtils.divide. A rate of 0 shows
		// the raw values, so no division by zero happens.
		if (item.getRate() != 0) {
			holder.valueText.setText(String.valueOf(NumberUtils.divide(item.getExp(), item.getRate(), 2)));
			holder.nextValueText.setText("/" + NumberUtils.divide(item.getNextExp(), item.getRate(), 2));
		} else {
			holder.valueText.setText(String.valueOf(item.getExp()));
			holder.nextValueText.setText("/" + item.getNextExp());
		}

		// A needed experience of 0 fills the bar. Otherwise progress is exp divided by next exp,
		// times 100, cast to int, which drops any fraction. Example: exp 45 and next exp 180 give
		// 0.25, so progress is 25.
		if (item.getNeedExp() == 0) {
			holder.progressBar.setProgress(100);
		} else {
			int progress = (int) (NumberUtils.divide(item.getExp(), item.getNextExp(), 2) * 100);
			holder.progressBar.setProgress(progress);
		}

	}

	@NonNull
	@Override
	public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_growup_attain, parent, false);
		return new SearchResultHolder(view);
	}

	@SuppressLint("NotifyDataSetChanged")
	public void setData(List<MineAttainModel> videoModels) {
		// Null becomes an empty list, so getData never returns null after this call.
		this.data = videoModels == null ? new ArrayList<>() : videoModels;
		notifyDataSetChanged();
	}

	public List<MineAttainModel> getData() {
		return data;
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	public static class SearchResultHolder extends RecyclerView.ViewHolder {

		public View itemView;
		public ImageView iconImage;
		public TextView nameText, levelText, explainText, valueText, nextValueText;
		public ProgressBar progressBar;

		public SearchResultHolder(@NonNull View itemView) {
			super(itemView);
			this.itemView = itemView;
			iconImage = itemView.findViewById(R.id.iv_icon);
			nameText = this.itemView.findViewById(R.id.tv_name);
			levelText = this.itemView.findViewById(R.id.tv_level);
			explainText = this.itemView.findViewById(R.id.tv_explain);
			nextValueText = this.itemView.findViewById(R.id.tv_next_value);
			valueText = this.itemView.findViewById(R.id.tv_value);
			progressBar = this.itemView.findViewById(R.id.pb_level);
		}
	}

}
