/*
 * Shows user roles, each with a role image, name and note, and marks chosen roles with a
 * highlighted background and a checked icon. Selection lives in each UserRoleModel's show value,
 * which is read at bind time. The adapter never changes that value itself, so a click listener
 * that toggles a model must then call setData, or another notify call, before the row redraws.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.util.List;

public class IdentityAdapter extends RecyclerView.Adapter<IdentityAdapter.CountryHolder> {

	public final Context context;
	public List<UserRoleModel> data;
	public OnItemClickListener listener;

	public IdentityAdapter(Context context, List<UserRoleModel> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * The view argument is unused. The holder's root view and the bind-time position go to the
	 * listener, if one is set.
	 */
	private void onItemClicked(CountryHolder holder, final int position, View view) {
		if (listener != null) {
			listener.onItemClick(holder.itemView, position);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull CountryHolder holder, final int position) {

		UserRoleModel item = data.get(position);

		// Only a show value of "1" counts as selected. Both branches set the background and the
		// icon, because a recycled holder would otherwise keep a previous row's look.
		if ("1".equals(item.getShow())) {
			holder.layout.setBackgroundColor(Color.parseColor("#FFFCFAF5"));
			holder.checkImage.setImageResource(R.mipmap.ly_icon_compare_ready);
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			holder.checkImage.setImageResource(R.mipmap.ly_icon_checkbox_unselect);
		}

		// The image comes from the model's no-word URL and is loaded through the application
		// context.
		Glide.with(HeiHeApplication.getInstance().getApplicationContext())
				.load(ImageLoader.fullUrl(item.getNoWordUrl())).into(holder.roleImage);

		holder.nameText.setText(item.getName());

		holder.noteText.setText(item.getNote());

		// The position is captured now, so it stays valid only until the list changes without a
		// rebind.
		holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, view));

	}

	@NonNull
	@Override
	public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_identity, parent, false);
		return new CountryHolder(view);
	}

	@SuppressLint("NotifyDataSetChanged")
	public void setData(List<UserRoleModel> videoModels) {
		// Null is stored as is, and getItemCount then reports 0.
		this.data = videoModels;
		notifyDataSetChanged();
	}

	public List<UserRoleModel> getData() {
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
		void onItemClick(View itemView, int position);
	}

	public static class CountryHolder extends RecyclerView.ViewHolder {

		public View itemView;
		public LinearLayout layout;
		public ImageView roleImage, checkImage;
		public TextView nameText, noteText;

		public CountryHolder(@NonNull View itemView) {
			super(itemView);
			this.itemView = itemView;
			layout = itemView.findViewById(R.id.ll_layout);
			roleImage = itemView.findViewById(R.id.iv_role);
			nameText = itemView.findViewById(R.id.tv_name);
			noteText = itemView.findViewById(R.id.tv_nole);
			checkImage = itemView.findViewById(R.id.iv_cb);
		}
	}

}
