/*
 * Lets the user pick at most five roles from those carried in the "model" intent extra, with roles
 * the current user already has checked in advance. Three lists share the selection state:
 * originalCodes is the baseline set while the list is first built, and selectedCodes and
 * selectedRoles follow each toggle. On leaving, hasChanges compares the two code lists. With no
 * change the activity simply finishes; otherwise the selected codes are sent to the server. The
 * callback only posts a message: on success the handler stores selectedRoles on the current user,
 * sets result 200 and finishes, and on failure it hides the loading indicator and the screen stays
 * open.
 */
package com.rennotix.autochesstools.act.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.IdentityAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.UserPropertyModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

public class MineIdentityActivity extends BaseActivity {
    /**
     * Message codes posted from the save callback and handled in onMessage.
     */
    public static final int MSG_SAVE_FAILED = 16;
    public static final int MSG_SAVE_SUCCESS = 17;

    /**
     * Filled only by matchRole during refreshRoles and not changed afterwards; it is the baseline
     * used by hasChanges.
     */
    public final List<String> originalCodes = new ArrayList<>();
    /**
     * These codes are what saveRoles sends to the server. They stay in step with selectedRoles
     * through toggleRole.
     */
    public final List<String> selectedCodes = new ArrayList<>();
    public final List<UserRoleModel> selectedRoles = new ArrayList<>();

    public UserPropertyModel userProperty;
    public List<UserRoleModel> roles;
    public ImageView emptyView;
    public IdentityAdapter adapter;
    public final Handler handler = new Handler(this::onMessage);

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_identity;
    }

    /**
     * The view is not used, which lets onBackPressed pass null. When a save starts, finishing is
     * deferred until MSG_SAVE_SUCCESS arrives.
     */
    private void onBackClick(View v) {
        if (hasChanges()) {
            saveRoles();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is not invoked, so the system back key goes through the same
        // save check as the toolbar.
        onBackClick(null);
    }

    private boolean onMessage(Message message) {
        if (message.what == MSG_SAVE_FAILED) {
            UiHelper.dismissLoading();
        } else if (message.what == MSG_SAVE_SUCCESS) {
            UiHelper.dismissLoading();
            api.getInstance().getUser().setActors(selectedRoles);
            setResult(200);
            finish();
        }
        return false;
    }

    /**
     * A new list holds the same role objects as the extra, so setShow marks those objects. The
     * "1"/"0" flag is the checked state the adapter displays.
     */
    public final void refreshRoles() {
        roles = new ArrayList<>();
        if (userProperty != null && userProperty.getActors() != null) {
            roles.addAll(userProperty.getActors());
        }
        if (roles.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (api.getInstance().getUser() != null
                    && api.getInstance().getUser().getActors() != null
                    && api.getInstance().getUser().getActors().size() > 0) {
                for (UserRoleModel role : roles) {
                    String show = matchRole(role, api.getInstance().getUser().getActors());
                    role.setShow(show);
                }
            } else {
                for (UserRoleModel role : roles) {
                    role.setShow("0");
                }
            }
            adapter.setData(roles);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // Returns "1" for a role the user already wears and records it as part of the initial selection
    public final String matchRole(UserRoleModel role, List<UserRoleModel> actors) {
        // Matches by id with equals, so each actor's id must be non-null.
        for (UserRoleModel actor : actors) {
            if (actor.getId().equals(role.getId())) {
                selectedCodes.add(role.getResourceCode());
                originalCodes.add(role.getResourceCode());
                selectedRoles.add(role);
                return "1";
            }
        }
        return "0";
    }

    public final void toggleRole(int position) {
        // Re-read from the adapter so that position indexes the list it actually shows.
        roles = adapter.getData();
        UserRoleModel role = roles.get(position);
        if (role.getShow().equals("1")) {
            role.setShow("0");
            // List.remove(Object) removes the first equal code, so unchecking a role drops its
            // code.
            selectedCodes.remove(role.getResourceCode());
            selectedRoles.remove(role);
        } else {
            // The limit counts codes. With five already selected, tapping a sixth role shows a
            // toast and leaves its flag at "0".
            if (selectedCodes.size() < 5) {
                role.setShow("1");
                selectedCodes.add(role.getResourceCode());
                selectedRoles.add(role);
            } else {
                showToastDebounced(getString(R.string.hh_mine_identity_max));
            }
        }
        adapter.setData(roles);
    }

    public final void saveRoles() {
        UiHelper.showLoading(this);
        // Sends only the role codes; the first argument is null. The loading indicator is
        // dismissed by either message.
        api.updateUserInfo(null, selectedCodes, new api.Callback() {
            @Override
            public void onSuccess(Object object, String response) {
                KLogger.log("doUpdateUserInfo:" + response);
                RequestModel requestVO = JSON.parseObject(response, RequestModel.class);
                if (requestVO.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                    // Both failure paths also pass the error to ErrorHandler with this activity as
                    // context.
                    ErrorHandler.handleError(MineIdentityActivity.this, requestVO);
                }
            }

            @Override
            public void onFailure(Object object, Exception e) {
                handler.sendEmptyMessage(MSG_SAVE_FAILED);
                ErrorHandler.handleException(MineIdentityActivity.this, e);
            }
        });
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        emptyView = findViewById(R.id.iv_empty);
        RecyclerView roleList = findViewById(R.id.rv_identity);
        adapter = new IdentityAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(this::onItemClick);
        roleList.setAdapter(adapter);
        roleList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the key "model". If it is absent, userProperty is null and refreshRoles shows
        // the empty view.
        userProperty = (UserPropertyModel) getIntent().getSerializableExtra("model");
        // initView has to come first, because refreshRoles uses emptyView and adapter.
        initView();
        refreshRoles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending save messages so finish and setActors are not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The comparison ignores order. Originals [a,b] against selected [b,a] give equal sizes and
     * every code is contained, so the result is false. [a,b] against [a,c] returns true when c is
     * not found.
     */
    public final boolean hasChanges() {
        if (originalCodes.size() != selectedCodes.size()) {
            return true;
        }
        for (String code : selectedCodes) {
            if (!originalCodes.contains(code)) {
                return true;
            }
        }
        return false;
    }

    private void onItemClick(View view, int position) {
        toggleRole(position);
    }
}
