/*
 * Edits a play made of rules, either creating a new one or changing a downloaded one, then uploads
 * it. The "edit" type downloads the play JSON first; both paths then load the static component
 * config, and MSG_COMPONENT_LOADED fills the rule list. Saving and testing run one chain through
 * handler messages: fetch the OSS signature, upload the cover if one was chosen, write customModel
 * to a private JSON file, upload it on a worker thread, then create or update the strategy on the
 * server. When saving is set, the test path then creates a compare room and opens
 * CompareRoomActivity; the save-dialog path finishes with RESULT_SAVED. Network callbacks and
 * upload threads never touch views themselves. They post codes to handler, which runs on the
 * thread that built the activity and shares customModel, ossConfig, coverFile, playFile and saving
 * with them.
 */
package com.rennotix.autochesstools.act.tools.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import utils.NumberUtils;
import utils.KLogger;
import utils.PlayDataHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.compare.CompareRoomActivity;
import com.rennotix.autochesstools.adapter.tools.play.PlayRuleAdapter;
import com.rennotix.autochesstools.fragment.tools.PlaySaveDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.tools.play.OpenOssConfig;
import com.rennotix.autochesstools.model.tools.play.PlayActionBox;
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConditionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentEventModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentModel;
import com.rennotix.autochesstools.model.tools.play.PlayConditionBox;
import com.rennotix.autochesstools.model.tools.play.PlayCustomModel;
import com.rennotix.autochesstools.model.tools.play.PlayEventBox;
import com.rennotix.autochesstools.model.tools.play.PlayManageModel;
import com.rennotix.autochesstools.model.tools.play.PlayRuleModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import p7.NetUtils;
import p7.api;
import p7.ErrorHandler;

/**
 * 玩法改版
 */
@RequiresApi(api = 3)
public class PlayContributeEditActivity extends BaseActivity {
    /**
     * Posted from the worker-thread upload callbacks to report the JSON file and cover image
     * results.
     */
    public static final int MSG_FILE_UPLOAD_SUCCESS = 79;
    public static final int MSG_FILE_UPLOAD_FAILED = 80;
    public static final int MSG_IMAGE_UPLOAD_FAILED = 81;
    public static final int MSG_IMAGE_UPLOAD_SUCCESS = 82;

    /**
     * Codes for the other steps of the load and save chain. MSG_ERROR ends any step after the
     * failing call has already been reported through ErrorHandler.
     */
    public static final int MSG_ERROR = -1;
    public static final int MSG_SAVE_SUCCESS = 1;
    public static final int MSG_COMPONENT_LOADED = 2;
    public static final int MSG_OSS_CONFIG_LOADED = 4;
    public static final int MSG_ROOM_CREATED = 5;

    /**
     * Passed to setResult after a save-dialog save or after a test room is created.
     */
    public static final int RESULT_SAVED = 1083;
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    /**
     * The play being built. Create paths replace it with a fresh model, edit loads it from the
     * downloaded JSON, and prepareCustomForSave replaces it again before upload. The upload
     * callbacks later write the cover fields and strategy code into it.
     */
    public PlayCustomModel customModel = new PlayCustomModel();
    /**
     * Null until loadOssConfig succeeds. Both upload methods need it.
     */
    public OpenOssConfig ossConfig;
    /**
     * The rule list given to ruleAdapter. MSG_COMPONENT_LOADED may point this field at a new list
     * and hand it over with setRules.
     */
    public List<PlayRuleModel> rules = new ArrayList<>();
    public CompareRoomModel compareRoom;

    public RecyclerView ruleRecyclerView;
    public PlayRuleAdapter ruleAdapter;
    /**
     * create(创建)，edit(修改)
     */
    public String editType = "create";

    /**
     * 修改类型需要
     */
    public PlayManageModel manageModel;

    // 下载时的原始版本号
    private double loadedVersion;

    // 封面图
    public File coverFile = null;
    // 玩法的JSON数据保存成文件
    public File playFile = null;

    // 是否正在保存
    public boolean saving = false;

    /**
     * Static, so it outlives this activity and is shared by later instances. onAddRuleClick and
     * addRule do nothing while it is null.
     */
    public static PlayComponentModel componentConfig;

    /**
     * Read from the intent and passed on unchanged to createTeam and to CompareRoomActivity.
     */
    public String openId = "";
    public String gameId = "";

    public final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_FILE_UPLOAD_SUCCESS:
                // The JSON file is uploaded, so the strategy is registered. Create makes a new
                // one; edit updates the entry identified by manageModel's luaId.
                if ("create".equals(editType)) {
                    addPlay();
                } else {
                    updatePlay();
                }
                break;
            case MSG_FILE_UPLOAD_FAILED:
                UiHelper.dismissLoading();
                showToastDebounced(getString(R.string.hh_err_uploadFile_failed));
                // Clearing saving lets the test button start the chain again.
                saving = false;
                break;
            case MSG_SAVE_SUCCESS:
                // 保存成功
                if (saving) {
                    saving = false;
                    createCompareRoom();
                } else {
                    UiHelper.dismissLoading();
                    showToastDebounced(getString(R.string.hh_tools_contribution_edit_success));
                    setResult(RESULT_SAVED);
                    finish();
                }
                break;
            case MSG_COMPONENT_LOADED:
                // Create starts with one default rule. Edit rebuilds the rules from the downloaded
                // model through PlayDataHelper.fillRules, and a missing or empty list gives an
                // empty one.
                if ("create".equals(editType)) {
                    // 默认添加一个规则
                    addRule();
                } else {
                    // 规则
                    if (customModel != null && customModel.getRules() != null && customModel.getRules().size() > 0) {
                        rules = PlayDataHelper.fillRules(customModel.getRules());
                    } else {
                        rules = new ArrayList<>();
                    }
                }
                // setRules makes the adapter show whatever list rules now refers to, since the
                // field may have been reassigned above.
                ruleAdapter.setRules(rules);
                UiHelper.dismissLoading();
                break;
            case MSG_ERROR:
                UiHelper.dismissLoading();
                saving = false;
                break;
            case MSG_IMAGE_UPLOAD_FAILED:
                UiHelper.dismissLoading();
                saving = false;
                showToastDebounced(getString(R.string.hh_err_uploadImg_failed));
                break;
            case MSG_IMAGE_UPLOAD_SUCCESS:
                saveDraftFile();
                break;
            case MSG_OSS_CONFIG_LOADED:
                // With a chosen cover, the image is uploaded first and MSG_IMAGE_UPLOAD_SUCCESS
                // writes the draft file. Without one, the draft file is written at once.
                if (ossConfig != null) {
                    if (coverFile != null) {
                        uploadCover();
                    } else {
                        saveDraftFile();
                    }
                } else {
                    KLogger.log("初始化Oos 配置出错");
                    UiHelper.dismissLoading();
                }
                break;
            case MSG_ROOM_CREATED:
                UiHelper.dismissLoading();
                Intent intent = new Intent(PlayContributeEditActivity.this, CompareRoomActivity.class);
                intent.putExtra("model", compareRoom);
                // The value "creat" is passed to CompareRoomActivity as it stands.
                intent.putExtra("type", "creat");
                intent.putExtra("openid", openId);
                intent.putExtra("gameid", gameId);
                startActivity(intent);
                setResult(RESULT_SAVED);
                finish();
                break;
        }
        // Returning false lets Handler.handleMessage also run, which a plain Handler leaves empty.
        return false;
    });

    /**
     * pos comes from the adapter's item click. The whole list is then redrawn.
     */
    private void removeRule(int pos) {
        ruleAdapter.getRules().remove(pos);
        ruleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initView and before any loading, because the flow below
        // branches on editType.
        openId = getIntent().getStringExtra("openid");
        gameId = getIntent().getStringExtra("gameid");
        editType = getIntent().getStringExtra("type");

        initView();

        // Edit needs a PlayManageModel under "data"; its JSON URL is downloaded, and loadPlay
        // shows the loading indicator itself. Create shows the indicator here, and
        // MSG_COMPONENT_LOADED or MSG_ERROR dismisses it.
        if ("edit".equals(editType)) {
            // 修改，需要查询数据
            manageModel = (PlayManageModel) getIntent().getSerializableExtra(EXTRA_DATA);
            // 下载json文件
            loadPlay(manageModel.getJsonUrl());
        } else {
            UiHelper.showLoading(this);
            // 创建
            // 加载配置文件
            loadComponentConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that network or upload results arriving after destruction do
        // not run their handler steps.
        handler.removeCallbacksAndMessages(null);
    }

    private void onAddRuleClick(View view) {
        // A rule is added only once the config has loaded and while the count is below its
        // maximum. For example, with a maximum of 5 and 5 rules the tap does nothing. The list
        // then scrolls to the new last item.
        if (componentConfig != null && rules.size() < componentConfig.getMaxNumRule()) {
            addRule();
            ruleAdapter.notifyDataSetChanged();
            ruleRecyclerView.scrollToPosition(ruleAdapter.getItemCount() - 1);
        }
    }

    /**
     * 保存弹窗回调
     * 先获取oss 的配置
     */
    private void onSaveResult(PlayCustomModel outModel, File cover) {
        // Called by the save dialog with the edited model and an optional cover. A null cover
        // skips the image upload in MSG_OSS_CONFIG_LOADED.
        coverFile = cover;
        customModel = PlayDataHelper.prepareCustomForSave(outModel, canSaveAsNewVersion());
        loadOssConfig();
    }

    /**
     * Create builds a new model with mode 0 and version 1.0. Edit keeps the downloaded model and
     * passes 0.1 to NumberUtils.add only when the managed entry has status 1. In both
     * cases currentPos is the rule count.
     */
    public final void showSaveDialog() {
        if ("create".equals(editType)) {
            // 创建
            customModel = new PlayCustomModel();
            customModel.setCurrentPos(rules.size());
            customModel.setRules(rules);
            customModel.setMode(0);
            customModel.setVersion(1.0);
        } else {
            // 修改
            if (customModel != null) {
                if (manageModel.getStatus() == 1) {
                    customModel.setVersion(NumberUtils.add(loadedVersion, 0.1));
                }
                customModel.setCurrentPos(rules.size());
                customModel.setRules(rules);
            }
        }

        // The dialog receives customModel as a serialized argument, and its result comes back
        // through onSaveResult.
        PlaySaveDialogFragment upDialog = new PlaySaveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, customModel);
        upDialog.setArguments(bundle);
        upDialog.setOnCallBackListener(this::onSaveResult);
        upDialog.show(getSupportFragmentManager(), PlaySaveDialogFragment.class.getSimpleName());
    }

    /**
     * Passed to prepareCustomForSave. Create always returns true; edit returns true only when
     * manageModel has status 1.
     */
    public final boolean canSaveAsNewVersion() {
        if (editType.equals("create")) {
            return true;
        }
        return manageModel != null && manageModel.getStatus() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_contribute_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The save dialog opens its cover picker for this activity's result.
        PlaySaveDialogFragment dialog = (PlaySaveDialogFragment) getSupportFragmentManager().findFragmentByTag(PlaySaveDialogFragment.class.getSimpleName());
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);

        ruleRecyclerView = findViewById(R.id.rv_rule);
        ruleAdapter = new PlayRuleAdapter(this, rules);
        // Tapping a rule item removes that rule.
        ruleAdapter.setOnItemClickListener(position -> removeRule(position));
        ruleRecyclerView.setAdapter(ruleAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ruleRecyclerView.setNestedScrollingEnabled(false);
        ruleRecyclerView.setLayoutManager(manager);

        findViewById(R.id.ll_add).setOnClickListener(this::onAddRuleClick);

        findViewById(R.id.tv_test).setOnClickListener(this::onTestClick);
        findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        showSaveDialog();
    }


    private void onBackClick(View view) {
        finish();
    }


    /**
     * 加载OSS 配置
     */
    public final void loadOssConfig() {
        // Every later outcome of the chain ends in a message that dismisses this indicator or
        // keeps it up until the next step.
        UiHelper.showLoading(this);
        api.fetchOssSign(new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(PlayContributeEditActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetOpenOosConfig:" + result);
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                // An errno of 200 is the success test used for every server response in this
                // class.
                if (response.getErrno() == 200) {
                    ossConfig = JSON.parseObject(response.getData(), OpenOssConfig.class);
                    handler.sendEmptyMessage(MSG_OSS_CONFIG_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(PlayContributeEditActivity.this, response);
                }
            }
        });
    }

    /**
     * 加载玩法配置
     */
    public final void loadComponentConfig() {
        // Shows no loading indicator of its own. It relies on onCreate or loadPlay having shown
        // one.
        api.fetchStrategyComponent(new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(PlayContributeEditActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetPlayComponent==" + result);
                RequestModel resultModel = JSON.parseObject(result, RequestModel.class);
                if (resultModel.getErrno() == 200) {
                    componentConfig = JSON.parseObject(resultModel.getData(), PlayComponentModel.class);
                    handler.sendEmptyMessage(MSG_COMPONENT_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(PlayContributeEditActivity.this, resultModel);
                }
            }
        });
    }

    /**
     * 测试按钮点击，保存草稿后创建房间
     */
    private void onTestClick(View view) {
        // Ignores taps while a test chain is running.
        if (!saving) {
            saving = true;
            // A test skips the save dialog, so the model is filled here with draft status -2, the
            // draft flag, a default name and an empty description. In edit, the version rule
            // matches showSaveDialog.
            if ("create".equals(editType)) {
                // 创建
                customModel = new PlayCustomModel();
                customModel.setCurrentPos(rules.size());
                customModel.setRules(rules);
                customModel.setMode(0);
                customModel.setVersion(1.0);
                customModel.setStatus(-2);
                customModel.setDraft(true);

                customModel.setName(getString(R.string.hh_tools_contribution_edit_play_name_default));
                customModel.setDescription("");
            } else {
                // 修改
                if (customModel != null) {
                    if (manageModel != null && manageModel.getStatus() == 1) {
                        customModel.setVersion(NumberUtils.add(loadedVersion, 0.1));
                    }
                    customModel.setCurrentPos(rules.size());
                    customModel.setRules(rules);
                    customModel.setStatus(-2);
                    customModel.setDraft(true);
                }
            }
            // The same preparation as the dialog path, so both follow one upload chain after this.
            customModel = PlayDataHelper.prepareCustomForSave(customModel, canSaveAsNewVersion());
            loadOssConfig();
        }
    }

    public final void createCompareRoom() {
        // The room name is formatted with the current user's nickname.
        String roomName = getString(R.string.hh_tools_compare_establish_edit_name, api.getInstance().getUserInfo().getNickName());
        // The play's mode, version and strategy code, the last of which addPlay or updatePlay has
        // just stored, go to createTeam along with fixed arguments.
        api.createTeam(openId,gameId, roomName, String.valueOf(customModel.getMode()), "1", "8",
                2, customModel.getStrategyCode(), String.valueOf(customModel.getVersion()), "", "", false,
                0, -1, 0, 1, new api.Callback() {

                    @Override
                    public void onFailure(Object tag, Exception e) {
                        handler.sendEmptyMessage(MSG_ERROR);
                        ErrorHandler.handleException(PlayContributeEditActivity.this, e);
                    }

                    @Override
                    public void onSuccess(Object tag, String result) {
                        KLogger.log("doEstablishRoom：" + result);
                        RequestModel response = JSON.parseObject(result, RequestModel.class);
                        if (response.getErrno() == 200) {
                            compareRoom = JSON.parseObject(response.getData(), CompareRoomModel.class);
                            handler.sendEmptyMessage(MSG_ROOM_CREATED);
                        } else {
                            handler.sendEmptyMessage(MSG_ERROR);
                            ErrorHandler.handleErrorResponse(PlayContributeEditActivity.this, response);
                        }
                    }
                });
    }

    /**
     * Writes the prepared model as UTF-8 JSON to app-private storage under the model's file name,
     * overwriting any earlier file. Any exception is reported as a failed file upload.
     */
    public final void saveDraftFile() {
        try {
            final FileOutputStream outputStream = openFileOutput(customModel.getFileName(), Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            writer.write(JSON.toJSONString(customModel));
            writer.flush();
            outputStream.flush();
            writer.close();
            outputStream.close();
            // Points to the same file openFileOutput wrote, since both use the app's files
            // directory.
            playFile = new File(getFilesDir(), customModel.getFileName());
            startUpload();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_FILE_UPLOAD_FAILED);
        }
    }

    /**
     * 上传
     */
    public final void startUpload() {
        // The upload blocks, so it runs on a new thread and reports back through handler.
        if (playFile != null) {
            new Thread(this::uploadJsonFile).start();
        } else {
            handler.sendEmptyMessage(MSG_FILE_UPLOAD_FAILED);
        }
    }

    /**
     * 上传封面
     */
    public final void uploadCover() {
        // The extension is kept from the last dot in the local name. For example, "cover.png"
        // becomes "<userId>_<millis>_<0..99999>.png", so repeated uploads get distinct names.
        int i = coverFile.getName().lastIndexOf(".");
        String fileName = api.getInstance().getUserInfo().getUserId() + "_" +
                System.currentTimeMillis() + "_" + (new Random().nextInt(100000)) + coverFile.getName().substring(i);
        new Thread(() -> uploadCoverImage(fileName)).start();
    }

    /**
     * 添加一个规则
     */
    public final void addRule() {
        // Builds a rule with the config's first event (if there is one), one empty action and one
        // empty condition, and appends it to rules. It does nothing while componentConfig is null
        // and does not notify the adapter; onAddRuleClick and MSG_COMPONENT_LOADED do that.
        try {
            if (componentConfig != null) {
                final PlayRuleModel playRuleModel = new PlayRuleModel();
                // 事件默认取第一个事件
                // 事件
                List<PlayComponentEventModel> events = new ArrayList<>();
                if (componentConfig.getEventList() != null && componentConfig.getEventList().size() > 0) {
                    events.add(componentConfig.getEventList().get(0));
                }
                PlayEventBox eventBox = new PlayEventBox();
                eventBox.setType("event");
                eventBox.setList(events);
                playRuleModel.setEventBox(eventBox);
                // 行为
                List<PlayComponentActionModel> actions = new ArrayList<>();
                actions.add(new PlayComponentActionModel());
                PlayActionBox actionBox = new PlayActionBox();
                actionBox.setType("action");
                actionBox.setList(actions);
                playRuleModel.setActionBox(actionBox);
                // 条件
                List<PlayComponentConditionModel> conditions = new ArrayList<>();
                conditions.add(new PlayComponentConditionModel());
                PlayConditionBox conditionBox = new PlayConditionBox();
                conditionBox.setType("condition");
                conditionBox.setList(conditions);
                playRuleModel.setConditionBox(conditionBox);
                rules.add(playRuleModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载json文件
     */
    public final void loadPlay(String url) {
        // On success it parses the play, records loadedVersion and copies the strategy code from
        // manageModel, then chains to loadComponentConfig. The loading indicator stays up until
        // that finishes.
        UiHelper.showLoading(this);
        api.downloadFile(new HashMap<>(), url, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                KLogger.log("下载失败");
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(PlayContributeEditActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("下载成功==" + result);
                customModel = JSON.parseObject(result, PlayCustomModel.class);
                loadedVersion = customModel.getVersion();
                customModel.setStrategyCode(manageModel.getStrategyCode());
                // 加载配置文件
                loadComponentConfig();
            }
        });
    }

    /**
     * The strategy code in the response is stored on customModel, so createCompareRoom can use it.
     */
    public final void addPlay() {
        api.createStrategy(customModel, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(PlayContributeEditActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetAddPlayCustom==" + result);
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                if (response.getErrno() == 200) {
                    try {
                        JSONObject obj = JSON.parseObject(response.getData());
                        customModel.setStrategyCode(obj.getString("strategyCode"));
                        handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(PlayContributeEditActivity.this, response);
                }
            }
        });
    }

    /**
     * Updates the entry named by manageModel's luaId. The returned strategy code replaces the one
     * on customModel.
     */
    public final void updatePlay() {
        api.updateStrategy(customModel, manageModel.getLuaId(), new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.handleException(PlayContributeEditActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetUpdatePlayCustom==" + result);
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                if (response.getErrno() == 200) {
                    try {
                        JSONObject obj = JSON.parseObject(response.getData());
                        customModel.setStrategyCode(obj.getString("strategyCode"));
                        handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.handleErrorResponse(PlayContributeEditActivity.this, response);
                }
            }
        });
    }

    /**
     * 上传json文件
     */
    private void uploadJsonFile() {
        // Runs on the worker thread from startUpload. The local JSON file is deleted only after a
        // successful upload; on failure it is kept.
        NetUtils.uploadFile(this, ossConfig, "strategy_json/",
                playFile.getName(), playFile.getPath(), new NetUtils.UploadCallback() {
                    @Override
                    public void onSuccess(Object filePath) {
                        KLogger.log("jsonUrl==" + filePath);
                        // 删除文件
                        if (playFile.isFile() && playFile.exists()) {
                            playFile.delete();
                        }
                        handler.sendEmptyMessage(MSG_FILE_UPLOAD_SUCCESS);
                    }

                    @Override
                    public void onProgress(Object filePath, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onError(Exception error) {
                        handler.sendEmptyMessage(MSG_FILE_UPLOAD_FAILED);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadCoverImage(String fileName) {
        // On success the generated file name becomes the cover, and the uploader's returned path,
        // as a string, becomes coverUrl.
        NetUtils.uploadFile(this, ossConfig, "strategy_cover/",
                fileName, coverFile.getPath(), new NetUtils.UploadCallback() {
                    @Override
                    public void onSuccess(Object filePath) {
                        KLogger.log("imageUrl==" + filePath);
                        customModel.setCover(fileName);
                        customModel.setCoverUrl(String.valueOf(filePath));
                        handler.sendEmptyMessage(MSG_IMAGE_UPLOAD_SUCCESS);
                    }

                    @Override
                    public void onProgress(Object filePath, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onError(Exception error) {
                        handler.sendEmptyMessage(MSG_IMAGE_UPLOAD_FAILED);
                    }
                });
    }
}
