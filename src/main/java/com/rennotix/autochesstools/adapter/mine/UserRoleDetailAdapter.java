/*
 * Lists roles with an icon, a name and an optional note, and turns a tap on a row into navigation.
 * If the role's skipType is null or SKIP_TYPE_RECHARGE, the tap starts an asynchronous user-info
 * request. A successful reply opens MineIdentityActivity with the parsed UserPropertyModel. Any
 * other skipType opens MineGrowUpActivity directly with the recharge extra set.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.MineGrowUpActivity;
import com.rennotix.autochesstools.act.mine.MineIdentityActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.UserPropertyModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.util.List;

import p7.api;

public class UserRoleDetailAdapter extends RecyclerView.Adapter<UserRoleDetailAdapter.UserRoleHolder> {

    /**
     * Compared against UserRoleModel.getSkipType, and also sent as the value of
     * EXTRA_RECHARGE_SKIP when MineGrowUpActivity is opened.
     */
    public static final int SKIP_TYPE_RECHARGE = 1;
    public static final String EXTRA_RECHARGE_SKIP = "RechargeSkip";
    public final Context context;
    public final List<UserRoleModel> roles;

    public UserRoleDetailAdapter(Context context, List<UserRoleModel> roles) {
        this.context = context;
        this.roles = roles;
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_user_role_detail, parent, false);
        return new UserRoleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int position) {
        UserRoleModel roleModel = roles.get(position);
        // The listener captures the model rather than the position, so a tap acts on the role
        // bound to this row.
        holder.rootLayout.setOnClickListener(v -> onRoleClicked(roleModel, v));
        holder.roleIcon.setImageURI(String.valueOf(ImageLoader.toUri(roleModel.getNoWordUrl())));
        holder.name.setText(roleModel.getName());
        // A null or empty note hides the note view, and any other note is shown with its text.
        // Setting visibility in both branches stops a recycled row from showing another role's
        // note.
        if (TextUtils.isEmpty(roleModel.getNote())) {
            holder.note.setVisibility(View.GONE);
        } else {
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(roleModel.getNote());
        }
    }

    /**
     * Static accessor for the adapter's context, used from inside the anonymous callback in
     * onRoleClicked.
     */
    public static Context getContext(UserRoleDetailAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    public static class UserRoleHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView roleIcon;
        public TextView name;
        public TextView note;
        public RelativeLayout rootLayout;

        public UserRoleHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            roleIcon = itemView.findViewById(R.id.iv_role);
            name = itemView.findViewById(R.id.tv_name);
            note = itemView.findViewById(R.id.tv_nole);
            rootLayout = itemView.findViewById(R.id.root);
        }
    }

    private void onRoleClicked(UserRoleModel role, View v) {
        // The null check has to come first because getSkipType returns a boxed value. Comparing
        // null with the int constant would unbox it and throw a NullPointerException. A null
        // skipType therefore takes the first branch along with 1.
        if (role.getSkipType() == null || role.getSkipType() == SKIP_TYPE_RECHARGE) {
            api.fetchUserInfo(new api.Callback() {
                @Override
                public void onSuccess(Object tag, String responseString) {
                    KLogger.debug("doGetUserProperty==" + responseString);
                    RequestModel model = JSON.parseObject(responseString, RequestModel.class);
                    // Only an errno of 200 leads anywhere, and any other errno does nothing. The
                    // data field is then parsed a second time into UserPropertyModel, which is
                    // sent to MineIdentityActivity under the key "model".
                    if (model.getErrno() == 200) {
                        UserPropertyModel data = JSON.parseObject(model.getData(), UserPropertyModel.class);
                        Intent intent = new Intent(getContext(UserRoleDetailAdapter.this), MineIdentityActivity.class);
                        intent.putExtra("model", data);
                        getContext(UserRoleDetailAdapter.this).startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }
            });

        } else {
            Intent intent = new Intent(context, MineGrowUpActivity.class);
            intent.putExtra(EXTRA_RECHARGE_SKIP, SKIP_TYPE_RECHARGE);
            context.startActivity(intent);
        }
    }
}
