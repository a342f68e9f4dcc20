/*
 * Shows the signed-in user's level progress, a weekly sign-in strip and a list of growth tasks,
 * and lets the user sign in or go to where a task is done. onCreateView starts four independent
 * loads: level, cached user info, sign records and task progress. Each network callback rebuilds a
 * list or updates the shared user info held by api, then posts a message to handler. handleMessage
 * is the one place that pushes dayList and taskList into the adapters or redraws the header.
 * Signing in goes through doSign, which on success posts MSG_SIGN_DONE and reloads the level, and
 * any activity result refetches level and task progress.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.NumberUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;
import utils.StatusBarUtils;
import utils.SignDayUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.PostActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.mine.MineSignTaskAdapter;
import com.rennotix.autochesstools.adapter.mine.WeeklySignAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.SignDayModel;
import com.rennotix.autochesstools.model.mine.SignRecordModel;
import com.rennotix.autochesstools.model.mine.SignTaskModel;
import com.rennotix.autochesstools.model.mine.UserLevelModel;


import util.SignTaskUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class GrowUpTaskFragment extends BaseFragment {

    /**
     * Read from SpHelper with "" as the default; it is passed to UserInfoActivity and to
     * SignTaskUtils when a sign-in is recorded.
     */
    private String userId;
    private RecyclerView weeklyRecycler;
    private ImageView avatar;
    private SimpleDraweeView avatarFrame;
    private TextView username;
    private ImageView levelIcon;
    private TextView level;
    private ImageView nextLevelIcon;
    private TextView nextLevel;
    private TextView levelValue;
    private TextView nextLevelValue;
    private ProgressBar levelProgress;
    private TextView tips1;
    private TextView tips2;
    private RecyclerView taskRecycler;

    private WeeklySignAdapter weeklyAdapter;
    private MineSignTaskAdapter taskAdapter;

    /**
     * The adapters are built on these initial empty lists, but handleSignTasks and
     * handleSignRecords later assign new list objects to the fields, so the adapters only see new
     * data once handleMessage calls setData or setDays.
     */
    private List<SignTaskModel> taskList = new ArrayList<>();
    private List<SignDayModel> dayList = new ArrayList<>();

    /**
     * Message codes understood by handleMessage; arg1 is used only with MSG_SIGN_DONE, where it
     * carries the server errno.
     */
    private final static int MSG_WEEKLY_REFRESH = 1;
    private final static int MSG_TASK_REFRESH = 3;
    private final static int MSG_SIGN_DONE = 4;
    private final static int MSG_USER_REFRESH = 5;

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the fragment;
     * the API callbacks post here instead of touching adapters directly. handleMessage returns
     * false, so the Handler's own empty handleMessage also runs.
     */
    private final Handler handler = new Handler(this::handleMessage);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.heihe_frag_mine_growup_task, container, false);

        userId = (String) SpHelper.get(getContext(), "userId", "");
        // initViews must run before initAdapters because the adapters are attached to recyclers
        // found there; the loads come last because their results go into those views and adapters.
        initViews(root);
        initAdapters();
        loadUserLevel();
        // Draws the header at once from whatever user info api already holds; loadUserLevel
        // redraws it when fresh level data arrives.
        refreshUserInfo();
        loadSignRecords();
        loadSignTasks();
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request and result codes are not checked: returning from any started activity, including
        // the PostActivity opened for task subtype 12, refetches level and task progress so the
        // header and task list reflect the current server state.
        super.onActivityResult(requestCode, resultCode, data);
        loadUserLevel();
        loadSignTasks();
    }

    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {
        if (api.getInstance().getUserInfo() != null) {
            try {
                // 用户头像
                if(!TextUtils.isEmpty(api.getInstance().getUserInfo().getAvatar())){
                    ImageLoader.loadAvatar(avatar, api.getInstance().getUserInfo().getAvatar());
                }
                if(api.getInstance().getUserInfo().getFrame()!=null && !TextUtils.isEmpty(api.getInstance().getUserInfo().getFrame().getUrl())){
                    // The frame is hidden with INVISIBLE rather than GONE, so it keeps its layout
                    // space.
                    avatarFrame.setVisibility(View.VISIBLE);
                    avatarFrame.setImageURI(String.valueOf(ImageLoader.toImageUri(api.getInstance().getUserInfo().getFrame().getUrl())));
                }else{
                    avatarFrame.setVisibility(View.INVISIBLE);
                }

                if(!TextUtils.isEmpty(api.getInstance().getUserInfo().getNickName())){
                    username.setText(api.getInstance().getUserInfo().getNickName());
                }
                level.setText(String.valueOf(api.getInstance().getUserInfo().getLevel()));
                nextLevel.setText(String.valueOf(api.getInstance().getUserInfo().getLevel() + 1));
                // Together these read as "exp/total", where total is exp plus needExp, the
                // experience at which the next level is reached; for exp 150 and needExp 50 the
                // text is "150/" and "200".
                levelValue.setText(api.getInstance().getUserInfo().getExp() + "/");
                nextLevelValue.setText(String.valueOf(api.getInstance().getUserInfo().getExp() + api.getInstance().getUserInfo().getNeedExp()));

                // The bar covers only the span of the current level, because levelExp is
                // subtracted from both ends. For exp 150, needExp 50 and levelExp 100, the maximum
                // is 200 - 100 = 100 and the current value 150 - 100 = 50; NumberUtils.divide
                // receives 50 and 100 with 2 as its third argument, and its result times 100, cast
                // to int, becomes the progress.
                double maxProgressValue = (api.getInstance().getUserInfo().getExp() + api.getInstance().getUserInfo().getNeedExp()) - api.getInstance().getUserInfo().getLevelExp();
                double currentProgressValue = api.getInstance().getUserInfo().getExp() - api.getInstance().getUserInfo().getLevelExp();
                int progress = (int) (NumberUtils.divide(currentProgressValue, maxProgressValue, 2) * 100);
                levelProgress.setProgress(progress);

                tips1.setText(getString(R.string.hh_mine_sign_tips1, String.valueOf(SignTaskUtils.getSubType3Exp())));
                tips2.setText(getString(R.string.hh_mine_sign_tips2, String.valueOf(SignTaskUtils.getSubType4Exp())));
                // Glide is given the application context, so these loads are not tied to this
                // fragment's lifecycle; the second icon uses level + 1 to match nextLevel.
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(CommonUtils.getUpDownUrl(api.getInstance().getUserInfo().getLevel())).into(levelIcon);
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(CommonUtils.getUpDownUrl(api.getInstance().getUserInfo().getLevel() + 1)).into(nextLevelIcon);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews(View view) {
        LinearLayout titleLayout = view.findViewById(R.id.ll_title);
        // Top padding equals the status bar height plus the toolbar height, so the title content
        // starts below both.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + (int) getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        view.findViewById(R.id.rl_user_avatar).setOnClickListener(this::onAvatarClick);

        weeklyRecycler = view.findViewById(R.id.rv_weekly);
        avatar = view.findViewById(R.id.civ_avatar);
        avatarFrame=view.findViewById(R.id.civ_frame);
        username = view.findViewById(R.id.tv_username);
        levelIcon = view.findViewById(R.id.iv_level);
        level = view.findViewById(R.id.tv_level);
        nextLevelIcon = view.findViewById(R.id.iv_next_level);
        nextLevel = view.findViewById(R.id.tv_next_level);
        levelValue = view.findViewById(R.id.tv_level_value);
        levelProgress = view.findViewById(R.id.pb_level);
        UiHelper.applyTypeface(getContext(), level);
        UiHelper.applyTypeface(getContext(), nextLevel);
        nextLevelValue = view.findViewById(R.id.tv_next_level_value);
        tips1 = view.findViewById(R.id.tv_tips1);
        tips2 = view.findViewById(R.id.tv_tips2);
        taskRecycler = view.findViewById(R.id.rv_task);
    }

    private void onAvatarClick(View view) {
        Intent userInfo = new Intent(getContext(), UserInfoActivity.class);
        userInfo.putExtra("UserId", userId);
        startActivity(userInfo);
    }

    private void initAdapters() {
        weeklyAdapter = new WeeklySignAdapter(getActivity(), dayList);
        weeklyRecycler.setAdapter(weeklyAdapter);
        // Seven columns per row for the weekly sign-in days.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        weeklyRecycler.setLayoutManager(layoutManager);

        taskAdapter = new MineSignTaskAdapter(getActivity(), taskList);
        taskAdapter.setOnClickListener(this::onTaskClick);
        taskRecycler.setAdapter(taskAdapter);
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Dispatches on the task's subtype: 3 signs in here; 5, 6 and 8 finish the host activity with
     * result 100; 7, 9 and 11 with 2104; 10 with 2103; 12 logs a "Com_post" event and opens
     * PostActivity for a result. Any other subtype does nothing, and the getActivity check skips
     * every case once the fragment is detached.
     */
    private void onTaskClick(SignTaskModel task) {
        if (getActivity() != null) {
            if (task.getSubType() == 3) {
                doSign();
            } else if (task.getSubType() == 5 || task.getSubType() == 6 || task.getSubType() == 8) {
                getActivity().setResult(100);
                getActivity().finish();
            } else if (task.getSubType() == 7 || task.getSubType() == 9 || task.getSubType() == 11) {
                getActivity().setResult(2104);
                getActivity().finish();
            } else if (task.getSubType() == 10) {
                getActivity().setResult(2103);
                getActivity().finish();
            } else if (task.getSubType() == 12) {
                UmengHelper.onEvent(getActivity(), "Com_post");
                Intent intent = new Intent(getActivity(), PostActivity.class);
                intent.putExtra("plate", "");
                startActivityForResult(intent, 100);
            }
        }
    }

    private void doSign() {
        // Errno 200 and 10101 are both handled as a completed sign-in; any other errno and any
        // failure are ignored without a message. The errno goes into arg1 so handleMessage calls
        // showSignSuccess only for 200, and loadUserLevel refetches the level so the header shows
        // the new experience.
        api.signGroup(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String reString) {
                KLogger.logDebug("doUserSign：" + reString);
                RequestModel requestModel = JSON.parseObject(reString, RequestModel.class);
                if (requestModel.getErrno() == 200 || requestModel.getErrno() == 10101) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_SIGN_DONE;
                    msg.arg1 = requestModel.getErrno();
                    handler.sendMessage(msg);
                    loadUserLevel();
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
            }
        });
    }

    private void loadSignTasks() {
        // On failure or a non-200 errno, handleSignTasks still runs with an empty list, so the
        // task list is rebuilt from the cached task definitions with no server progress merged in,
        // and then the error is reported.
        api.fetchUserTaskList(new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handleSignTasks(new ArrayList<>());
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String reString) {
                KLogger.logDebug("doGetMineSignTask：" + reString);
                RequestModel requestModel = JSON.parseObject(reString, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<SignTaskModel> records = JSON.parseArray(requestModel.getData(), SignTaskModel.class);
                    handleSignTasks(records);
                } else {
                    handleSignTasks(new ArrayList<>());
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }
        });
    }

    private void loadSignRecords() {
        // Same fallback as loadSignTasks: with an empty record list the week is still rebuilt and
        // shown, but no day is marked signed.
        api.fetchSignRecord(1, 0, 0, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String reString) {
                KLogger.logDebug("doGetMineSignRecord：" + reString);
                RequestModel requestModel = JSON.parseObject(reString, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<SignRecordModel> records = JSON.parseArray(requestModel.getData(), SignRecordModel.class);
                    handleSignRecords(records);
                } else {
                    handleSignRecords(new ArrayList<>());
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                handleSignRecords(new ArrayList<>());
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    private void handleSignRecords(List<SignRecordModel> records) {
        // Replaces dayList with a fresh week each time instead of editing the old list; when there
        // are no records the marking loop is skipped, leaving each day's signed flag as
        // getWeekDays set it.
        dayList = SignDayUtils.getWeekDays(getContext());
        if (records != null && records.size() > 0) {
            for (SignDayModel signDay : dayList) {
                signDay.setSigned(isDaySigned(signDay, records));
            }
        }
        handler.sendEmptyMessage(MSG_WEEKLY_REFRESH);
    }

    private void handleSignTasks(List<SignTaskModel> tasks) {
        taskList = new ArrayList<>();
        // Task definitions come from api.getInstance().getSignTasks(), not from the server reply,
        // which only supplies progress and received state. Subtype 4 is left out, and with no
        // cached definitions the list stays empty whatever the server returned.
        if (api.getInstance().getSignTasks() != null && api.getInstance().getSignTasks().size() > 0) {
            for (SignTaskModel signTask : api.getInstance().getSignTasks()) {
                if (signTask.getSubType() != 4) {
                    // mergeTaskProgress returns the same object it was given, so the cached
                    // definitions held by api are changed in place and taskList shares them.
                    taskList.add(mergeTaskProgress(signTask, tasks));
                }
            }
        }

        handler.sendEmptyMessage(MSG_TASK_REFRESH);
    }

    private void loadUserLevel() {
        // Writes level, exp, needExp and levelExp into the shared user info that refreshUserInfo
        // reads. MSG_USER_REFRESH is sent even when there is no user info, in which case
        // refreshUserInfo does nothing.
        api.fetchUserLevel(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String reString) {
                KLogger.logDebug("doGetMineLevel：" + reString);
                RequestModel requestModel = JSON.parseObject(reString, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    UserLevelModel userLevel = JSON.parseObject(requestModel.getData(), UserLevelModel.class);
                    if (api.getInstance().getUserInfo() != null) {
                        api.getInstance().getUserInfo().setLevel(userLevel.getUserLevel());
                        api.getInstance().getUserInfo().setExp(userLevel.getUserExp());
                        api.getInstance().getUserInfo().setNeedExp(userLevel.getNeedExp());
                        api.getInstance().getUserInfo().setLevelExp(userLevel.getLevelExp());
                    }
                    handler.sendEmptyMessage(MSG_USER_REFRESH);

                } else {
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    private boolean isDaySigned(SignDayModel signDay, List<SignRecordModel> records) {
        // Only the day of the month is compared: each record's creation time is formatted as "dd"
        // and parsed, so a record made on the 7th gives "07", then 7, and matches a day whose
        // getTime() is 7, whatever its month or year. The first match ends the search.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        boolean signed = false;
        for (SignRecordModel record : records) {
            String day = sdf.format(record.getCreateTime());
            if (signDay.getTime() == Integer.parseInt(day)) {
                signed = true;
                break;
            }
        }
        return signed;
    }

    /**
     * Copies progress and received state from the first server task with the same subtype; a task
     * without a match, or a null or empty server list, keeps its own values.
     */
    private SignTaskModel mergeTaskProgress(SignTaskModel task, List<SignTaskModel> serverTasks) {
        if (serverTasks != null && serverTasks.size() > 0) {
            for (SignTaskModel serverTask : serverTasks) {
                if (serverTask.getSubType() == task.getSubType()) {
                    task.setProgress(serverTask.getProgress());
                    task.setRecv(serverTask.isRecv());
                    break;
                }
            }
        }
        return task;
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WEEKLY_REFRESH:
                weeklyAdapter.setDays(dayList);
                break;
            case MSG_TASK_REFRESH:
                taskAdapter.setData(taskList);
                break;
            case MSG_SIGN_DONE:
                // Runs for both errno 200 and 10101, recording today's sign-in under the
                // "todaySignTime" key.
                SignTaskUtils.markTaskDoneToday(getActivity(), userId, "todaySignTime");

                if(msg.arg1 == 200){
                    //只有再用户签到成功的情况才会进来
                    SignTaskUtils.showSignSuccess(getActivity());
                }

                // Only the first subtype 3 task is flagged as received, locally and without
                // refetching the task list; the adapter then gets the updated list.
                for (SignTaskModel task : taskList) {
                    if (task.getSubType() == 3) {
                        task.setRecv(true);
                        break;
                    }
                }
                taskAdapter.setData(taskList);
                break;
            case MSG_USER_REFRESH:
                refreshUserInfo();
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none of them reaches the adapters or views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
