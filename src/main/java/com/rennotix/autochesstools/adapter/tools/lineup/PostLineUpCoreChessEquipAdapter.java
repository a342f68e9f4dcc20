/*
 * Shows a row of equipment icons for a list of equipment ids. At bind time each id is matched
 * through CommonUtils.getEquipById against the equipment list held by api.getInstance(). The
 * matched model's icon is then loaded into a SimpleDraweeView via UiHelper.loadImage. Tapping an
 * icon opens an EquipDetailDialog for that model. The id list is fixed at construction with no
 * setter, and a null list yields zero items.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import p7.api;

import utils.CommonUtils;
import utils.ImageLoader;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.EquipModel;

import java.util.List;

import n8.EquipDetailDialog;

public class PostLineUpCoreChessEquipAdapter extends RecyclerView.Adapter<PostLineUpCoreChessEquipAdapter.EquipViewHolder> {
    public final FragmentActivity activity;
    public final List<String> equipIds;

    /**
     * Creates a new dialog on each tap; the view argument is unused.
     */
    private void showEquipDialog(EquipModel equipModel, View view) {
        EquipDetailDialog dialog = new EquipDetailDialog(activity, equipModel);
        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull PostLineUpCoreChessEquipAdapter.EquipViewHolder equipViewHolder, int i) {
        String equipId = equipIds.get(i);
        // The lookup runs on every bind, so the icon and the dialog reflect whatever the shared
        // equipment list holds at that moment.
        EquipModel equipModel = CommonUtils.getEquipById(api.getInstance().getEquipModels(), equipId);
        // The result of ImageLoader.toUrl is turned into a string with String.valueOf and parsed
        // into a Uri before loading.
        UiHelper.loadImage(activity, Uri.parse(String.valueOf(ImageLoader.toUrl(equipModel.getEquipmentIcon()))), equipViewHolder.equipImage, 24, 24, 2);
        equipViewHolder.rootView.setOnClickListener(v -> showEquipDialog(equipModel, v));
    }

    @NonNull
    @Override
    public PostLineUpCoreChessEquipAdapter.EquipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_post_lineup_core_chess_equip, viewGroup, false);
        return new EquipViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return equipIds == null ? 0 : equipIds.size();
    }

    public List<String> getEquipIds() {
        return equipIds;
    }

    public static class EquipViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView equipImage;

        public EquipViewHolder(View view) {
            super(view);
            rootView = view;
            equipImage = view.findViewById(R.id.iv_equip);
        }
    }

    public PostLineUpCoreChessEquipAdapter(FragmentActivity activity, List<String> equipIds) {
        this.activity = activity;
        this.equipIds = equipIds;
    }
}
