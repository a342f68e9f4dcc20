/*
 * Groups the community screens' shared actions: thumb and stamp toggles, delete, report, block and
 * forward requests, share dialogs, and binders for auction, cup-level and passport views. Each
 * user action checks for a session first and opens the login page when there is none. Otherwise it
 * calls the matching api method, parses the reply into RequestModel and treats errno 200 as
 * success. Thumb and stamp requests share the static isOperating guard, so only one runs at a
 * time. The share dialogs wire their buttons back into the login-checked helpers, which report
 * results through ActionCallback or StampCallback.
 */
package i8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;
import util.SignTaskUtils;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.community.PostForwardActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.community.AffixsAdapter;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.fragment.share.LineUpDetailShareDialog;
import com.rennotix.autochesstools.model.CupModel;
import com.rennotix.autochesstools.model.PassportConfigModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.UserPassportModel;
import com.rennotix.autochesstools.model.auction.AuctionShareOrderModel;
import com.rennotix.autochesstools.model.auction.AuctionShareShopModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import p7.api;
import p7.ErrorHandler;
import api.AppConfig;

/**
 * 社区帮助类
 */

public class CommunityHelper {
    /**
     * Process-wide guard shared by validateStamp, toggleThumbWithCallback, toggleThumb and
     * toggleStamp. It is set before each request and cleared through setOperating(false) in both
     * network callbacks. While one request is pending, a thumb also blocks a stamp and the
     * reverse.
     */
    public static boolean isOperating = false;

    /**
     * 获取社区页面最后访问的时间，没有记录时返回当前时间（秒）
     */
    public static String getCommunityTime(Context context) {

        // Starts empty so that a missing map entry and a missing context both fall through to the
        // current-time default below.
        String time = "";
        if (context != null) {
            Map<String, String> pre = SpHelper.getMap(context, "communityTime");
            // The map is keyed by the logged-in user's id, so each account on the device keeps its
            // own last-visit time; an empty map skips the lookup.
            if (!pre.isEmpty()) {
                // An empty default id means a logged-out user reads whatever entry was saved under
                // the empty key by saveCommunityTime.
                Object userId = SpHelper.get(context, "userId", "");
                time = pre.get(userId);
            }
        }

        if (!TextUtils.isEmpty(time)) {
            return time;
        } else {
            // Fallback in whole seconds, so 1,234,567 ms becomes "1234"; the integer division
            // drops the milliseconds.
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * 根据通行证类型获取配置，找不到时返回默认配置
     *
     * @param passportType 通行证类型
     * @return 通行证配置，没有配置时返回null
     */
    public static PassportConfigModel getPassportConfig(int passportType) {
        // Stays null when the api instance holds no configs at all, so callers such as
        // bindPassportLevel must handle null.
        PassportConfigModel model = null;
        if (api.getInstance().getPassportConfigs() != null && !api.getInstance().getPassportConfigs().isEmpty()) {
            Map<String, PassportConfigModel> typeMap = api.getInstance().getPassportConfigs();
            // Keys are the type written as a decimal string, so passportType 3 looks up "3".
            model = typeMap.get(String.valueOf(passportType));
            if (model != null) {
                return model;
            }
            // Falls back to the "-1" entry; if that is also absent the result is still null. For
            // example, type 7 with only "3" and "-1" present returns the "-1" config.
            model = typeMap.get("-1");//默认的Pass
        }
        return model;
    }

    /**
     * 校验 stamp 操作，新的状态通过回调返回
     */
    public static void validateStamp(final FragmentActivity activity,
                                     CommentModel data,
                                     boolean isSelf,
                                     final StampCallback callback) {
        // Without an activity there is nothing to show messages or a login page on, so the
        // callback is not called at all.
        if (activity == null) {
            return;
        }

        // An empty session means the user is logged out: the login page is opened and neither the
        // request nor the callback happens.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, "community", isSelf);
            return;
        }
        // Another thumb or stamp is pending, so this tap is refused with the "too fast" message
        // instead of queueing a second request.
        if (isOperating) {
            if (callback != null) {
                callback.onFailure(activity.getString(R.string.hh_stamp_fast));
            }
            return;
        }
        // Set before the request so a quick second tap sees it; both callbacks below clear it.
        isOperating = true;
        // The stamp is sent as toggleThumbWithCallback sends a thumb: flag 1 stamps a comment not
        // stamped yet, 0 takes the stamp back; the flag is released when the answer comes.
        final int flag = data.getIsStamp() == 0
                ? 1
                : 0;
        // The comment id is passed for both id parameters of the request.
        api.thumbComment("community",
                data.getId(),
                data.getId(),
                flag,
                new api.Callback() {

                    @Override
                    public void onSuccess(Object request, String response) {
                        // Cleared before parsing so the guard is released whatever the errno turns
                        // out to be.
                        setOperating(false);
                        RequestModel _r = JSON.parseObject(response, RequestModel.class);
                        if (_r.getErrno() == 200) {
                            if (callback != null) {
                                // The Boolean is the new state: true when the comment has just
                                // been stamped, false when the stamp was taken back.
                                callback.onSuccess(flag != 0);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("");
                            }
                            // A non-200 errno reports an empty failure to the caller and leaves
                            // showing the message to ErrorHandler.
                            ErrorHandler.showResponseError(activity, _r);
                        }
                    }

                    @Override
                    public void onFailure(Object request, Exception error) {
                        setOperating(false);
                        if (callback != null) {
                            callback.onFailure("");
                        }
                        // Transport failures release the guard, report an empty failure and show
                        // the exception through ErrorHandler.
                        ErrorHandler.showException(activity, error);
                    }
                });
    }

    /**
     * 点赞或取消点赞，结果通过回调返回
     */
    public static void toggleThumbWithCallback(final FragmentActivity activity,
                                               CommentModel data,
                                               boolean isSelf,
                                               final StampCallback callback) {
        if (activity == null) {
            return;
        }

        // Same login, guard and callback sequence as validateStamp, but driven by getIsThumb and
        // sent through api.unthumbComment.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, "community", isSelf);
            return;
        }
        if (isOperating) {
            if (callback != null) {
                callback.onFailure(activity.getString(R.string.hh_thumb_fast));
            }
            return;
        }
        isOperating = true;
        // The "Com-good" event is logged through UmengHelper before the request is sent, so
        // refused taps (logged out or too fast) are never counted.
        UmengHelper.onEvent(activity, "Com-good");
        // isThumb 0 sends flag 1 to add the thumb; any other value sends 0 to remove it.
        final int flag = data.getIsThumb() == 0
                ? 1
                : 0;
        api.unthumbComment("community",
                data.getId(),
                data.getId(),
                flag,
                new api.Callback() {

                    @Override
                    public void onSuccess(Object request, String response) {
                        KLogger.debug("doThumb:" + response);
                        setOperating(false);
                        RequestModel _r = JSON.parseObject(response, RequestModel.class);
                        if (_r.getErrno() == 200) {
                            if (callback != null) {
                                // true means the comment is now thumbed; the caller updates its
                                // own counts, since this variant has no list to change.
                                callback.onSuccess(flag != 0);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("");
                            }
                            ErrorHandler.showResponseError(activity, _r);
                        }
                    }

                    @Override
                    public void onFailure(Object request, Exception error) {
                        setOperating(false);
                        if (callback != null) {
                            callback.onFailure("");
                        }
                        ErrorHandler.showException(activity, error);
                    }
                });
    }

    /**
     * 点赞或取消点赞，并刷新列表项
     */
    public static void toggleThumb(final FragmentActivity activity,
                                   final CommentAdapter adapter,
                                   final int position) {
        // The adapter's list is read by index, so position must be valid for the current list when
        // this is called.
        if (activity == null || adapter == null) {
            return;
        }
        final CommentModel data = adapter.getCommentList().get(position);
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, "community", false);
            return;
        }
        // Unlike the callback variants, a refused tap shows a long toast directly.
        if (isOperating) {
            Toast.makeText(activity, activity.getString(R.string.hh_thumb_fast), Toast.LENGTH_LONG).show();
            return;
        }
        isOperating = true;

        UmengHelper.onEvent(activity, "Com-good");
        // The flag comes from the model's state at tap time, e.g. isThumb 0 with rthumbNum 5 sends
        // flag 1.
        final int flag = data.getIsThumb() == 0
                ? 1
                : 0;
        api.unthumbComment("community",
                data.getId(),
                data.getId(),
                flag,
                new api.Callback() {

                    @Override
                    public void onSuccess(Object request, String response) {
                        KLogger.debug("doThumb:" + response);
                        setOperating(false);
                        // The item is read again by position when the reply arrives, so the list
                        // should keep the same order while the request is pending.
                        RequestModel _r = JSON.parseObject(response, RequestModel.class);
                        if (_r.getErrno() == 200) {
                            // Local counts are adjusted without reloading: a thumb raises
                            // rthumbNum by one (5 becomes 6) and sets isThumb 1; removing it
                            // lowers the count and sets isThumb 0.
                            if (flag != 0) {
                                // Only adding a thumb reports the daily thumb to SignTaskUtils;
                                // removing one does not.
                                SignTaskUtils.reportTodayThumb(activity);
                                adapter.getCommentList().get(position).setRthumbNum(adapter.getCommentList().get(position).getRthumbNum() + 1);
                                adapter.getCommentList().get(position).setIsThumb(1);
                            } else {
                                adapter.getCommentList().get(position).setRthumbNum(adapter.getCommentList().get(position).getRthumbNum() - 1);
                                adapter.getCommentList().get(position).setIsThumb(0);
                            }
                            // The refresh goes through runOnUiThread because adapter notifications
                            // must run on the main thread and this callback's thread is not fixed
                            // here.
                            activity.runOnUiThread(() -> refreshItem(adapter, position));
                        } else {
                            // On a non-200 errno the model and the row stay unchanged and only the
                            // error is shown.
                            ErrorHandler.showResponseError(activity, _r);
                        }
                    }

                    @Override
                    public void onFailure(Object request, Exception error) {
                        setOperating(false);
                        ErrorHandler.showException(activity, error);
                    }

                    // notifyItemChangedAdjusted on the adapter is the hook that redraws the one
                    // row.
                    private void refreshItem(CommentAdapter adapter, int position) {
                        adapter.notifyItemChangedAdjusted(position);
                    }
                });
    }

    /**
     * 切换 stamp 状态，并刷新列表项
     */
    public static void toggleStamp(final FragmentActivity activity,
                                   final CommentAdapter adapter,
                                   final int position) {
        if (activity == null || adapter == null) {
            return;
        }
        // Mirrors toggleThumb, using stamp fields and api.thumbComment instead of thumb fields and
        // api.unthumbComment.
        final CommentModel data = adapter.getCommentList().get(position);
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, "community", false);
            return;
        }
        if (isOperating) {
            Toast.makeText(activity, activity.getString(R.string.hh_stamp_fast), Toast.LENGTH_LONG).show();
            return;
        }
        isOperating = true;

        // isStamp 0 sends flag 1 to stamp; any other value sends 0 to take the stamp back.
        final int flag = data.getIsStamp() == 0
                ? 1
                : 0;
        api.thumbComment("community",
                data.getId(),
                data.getId(),
                flag,
                new api.Callback() {

                    @Override
                    public void onSuccess(Object request, String response) {
                        KLogger.debug("doThumb:" + response);
                        setOperating(false);
                        RequestModel _r = JSON.parseObject(response, RequestModel.class);
                        if (_r.getErrno() == 200) {
                            // stampNum moves by one in the direction of the flag and isStamp
                            // follows it; no daily task is reported for stamps.
                            if (flag != 0) {
                                adapter.getCommentList().get(position).setStampNum(adapter.getCommentList().get(position).getStampNum() + 1);
                                adapter.getCommentList().get(position).setIsStamp(1);
                            } else {
                                adapter.getCommentList().get(position).setStampNum(adapter.getCommentList().get(position).getStampNum() - 1);
                                adapter.getCommentList().get(position).setIsStamp(0);
                            }
                            // Same main-thread row refresh as toggleThumb.
                            activity.runOnUiThread(() -> refreshItem(adapter, position));
                        } else {
                            ErrorHandler.showResponseError(activity, _r);
                        }
                    }

                    @Override
                    public void onFailure(Object request, Exception error) {
                        setOperating(false);
                        ErrorHandler.showException(activity, error);
                    }

                    private void refreshItem(CommentAdapter adapter, int position) {
                        adapter.notifyItemChangedAdjusted(position);
                    }
                });
    }

    /**
     * 保存最后访问时间
     */
    public static void saveCommunityTime(Context context, long time) {
        // Reads the whole per-user map, replaces the current user's entry and writes the map back,
        // so other accounts' entries are kept.
        if (context != null) {
            Map<String, String> pre = SpHelper.getMap(context, "communityTime");
            // The cast assumes the stored userId is a String; the empty default stores the time
            // under the empty key.
            String userId = (String) SpHelper.get(context, "userId", "");
            // The value is written as given; getCommunityTime returns it unchanged, so later
            // readers get whatever unit is passed here, while its own fallback is in seconds.
            pre.put(userId, String.valueOf(time));
            SpHelper.saveMap(context, "communityTime", pre);
        }
    }

    /**
     * 获取阵容封面角色图标，优先使用核心棋子
     */
    public static String getLineupIconId(RecomentLineUpModel model) {
        // A null or empty chess list returns "" without touching the chess catalogue.
        if (model.getChessInfos() != null && model.getChessInfos().size() > 0) {
            // The first chess is the default icon source, used when no chess is marked core.
            String chessId = model.getChessInfos().get(0).getChessId();
            for (PostLineUpChessModel chess : model.getChessInfos()) {
                // The first chess with isCore 1 wins, e.g. [A core 0, B core 1, C core 1] gives
                // B's icon.
                if (chess.getIsCore() == 1) {
                    chessId = chess.getChessId();
                    break;
                }
            }

            // The chess id is resolved against the api instance's chess catalogue and its icon
            // returned.
            return CommonUtils.getChessById(api.getInstance().getChessModels(), chessId).getIcon();
        }
        return "";
    }

    /**
     * 获取阵容描述文字
     *
     * @param model
     * @return
     */
    public static String getLineupDesc(RecomentLineUpModel model) {
        // The relations come from the lineup's chess ids through CommonUtils.getRelationShip.
        List<RelationModel> relations = CommonUtils.getRelationShip(model.getChessIds());
        StringBuilder sb = new StringBuilder();
        // Each relation adds its count then its name with no separator, so relations (3, "X") and
        // (2, "Y") give "3X2Y"; no relations give "".
        for (int i = 0; i < relations.size(); i++) {
            sb.append(relations.get(i).getRealNumbers());
            sb.append(relations.get(i).getName());
        }
        return sb.toString();
    }

    /**
     * 未登录时打开登录页
     *
     * @param activity
     * @param data
     * @param type
     * @param isSelf
     */
    public static void openLoginPage(FragmentActivity activity, CommentModel data, String type, boolean isSelf) {
        if (activity == null)
            return;
        // When isSelf is false, a plain login page opens with no extras.
        Intent intent = new Intent(activity, LoginActivity.class);
        // With isSelf, the page also learns which resource led here through parentType and an id.
        if (isSelf) {
            intent.putExtra("parentType", type);
            // type must not be null on this path. "user" sends the author's user id; any other
            // type sends the resource's own id as resourceCode.
            if (type.equals("user")) {
                intent.putExtra("userId", data.getUserId());
            } else {//社区，阵容，问答，评论
                intent.putExtra("resourceCode", data.getId());
            }
        }
        // Started as a normal activity; nothing here waits for a login result.
        activity.startActivity(intent);
    }

    /**
     * 删除
     *
     * @param activity
     * @param data
     * @param type
     * @param isSelf
     * @param callback
     */
    public static void deleteCommunityWithLogin(FragmentActivity activity,
                                                final CommentModel data, String type,
                                                boolean isSelf,
                                                final ActionCallback callback) {
        // Logged out, the login page opens with the given type and isSelf, and no delete request
        // is sent.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, isSelf);
            return;
        }

        // Only the id is needed; the result reaches callback.onDeleted through deleteCommunity.
        deleteCommunity(activity, data.getId(), callback);

    }

    /**
     * 删除
     *
     * @param activity
     * @param id
     * @param callback
     */
    public static void deleteLineupRequest(FragmentActivity activity, String id, final ActionCallback callback) {
        // The reply is handled like the other requests: errno 200 calls onDeleted, other codes and
        // failures show an error through ErrorHandler.
        api.deleteRecommendLineup(id,
                new api.Callback() {

                    @Override
                    public void onSuccess(Object request, String response) {
                        RequestModel _r = JSON.parseObject(response, RequestModel.class);
                        if (_r.getErrno() == 200) {
                            if (callback != null) {
                                callback.onDeleted();
                            }
                        } else {
                            ErrorHandler.showResponseError(activity, _r);
                        }
                    }

                    @Override
                    public void onFailure(Object request, Exception error) {
                        ErrorHandler.showException(activity, error);
                    }
                });
    }

    /**
     * 删除
     *
     * @param activity
     * @param data
     * @param type
     * @param callback
     */
    public static void deleteCommentWithLogin(FragmentActivity activity,
                                              final CommentModel data,
                                              String type,
                                              final ActionCallback callback) {
        // Comments always pass isSelf true, so the login page always receives the parentType and
        // the comment id.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, true);
            return;
        }

        // Comments are deleted through the same request as community posts.
        deleteCommunity(activity, data.getId(), callback);
    }

    /**
     * 举报
     *
     * @param activity
     * @param data
     * @param type
     * @param isSelf
     * @param callback
     */
    public static void reportCommunity(final FragmentActivity activity, final CommentModel data, String type, boolean isSelf, final ActionCallback callback) {
        // The report targets the post's id with object type "community" and names its author.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, isSelf);
            return;
        }
        // reportUser calls onReported only on errno 200.
        reportUser(activity, "community", data.getId(), data.getUserId(), callback);
    }

    /**
     * 举报
     *
     * @param activity
     * @param data
     * @param type
     * @param callback
     */
    public static void reportCommentWithLogin(FragmentActivity activity, final CommentModel data, String type, final ActionCallback callback) {
        // Same as reportCommunity but with object type "comment" and isSelf always true for the
        // login page.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, true);
            return;
        }
        reportUser(activity, "comment", data.getId(), data.getUserId(), callback);
    }

    /**
     * 加黑
     *
     * @param activity
     * @param data
     * @param type
     * @param isSelf
     * @param callback
     */
    public static void blockCommunityUser(FragmentActivity activity, final CommentModel data, String type, boolean isSelf, final ActionCallback callback) {
        // Blocks the post's author; the mid is also added to the local block list when present.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, isSelf);
            return;
        }
        addBlackUser(activity, data.getUserId(), data.getMid(), callback);
    }

    /**
     * 加黑
     *
     * @param activity
     * @param data
     * @param type
     * @param callback
     */
    public static void blockCommentUserWithLogin(FragmentActivity activity, final CommentModel data, String type, final ActionCallback callback) {
        // Comment variant of blockCommunityUser, with isSelf always true when opening the login
        // page.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, true);
            return;
        }
        addBlackUser(activity, data.getUserId(), data.getMid(), callback);
    }

    /**
     * 加黑
     *
     * @param activity
     * @param data
     * @param callback
     */
    public static void blockProblemUserWithLogin(FragmentActivity activity, final ProblemModel data, final ActionCallback callback) {
        // ProblemModel is not a CommentModel, so openLoginPage cannot be used; the plain login
        // screen opens through UiHelper with no extras.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(activity, LoginActivity.class);
            return;
        }
        addBlackUser(activity, data.getUserId(), data.getMid(), callback);
    }

    /**
     * 转发
     *
     * @param activity
     * @param data
     * @param type
     * @param isSelf
     * @param plate
     */
    public static void forwardCommunity(FragmentActivity activity, final CommentModel data, String type, boolean isSelf, String plate) {
        // Logged-in users go on to the forward screen; logged-out users get the login page.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLoginPage(activity, data, type, isSelf);
            return;
        }
        openPostForward(activity, data, plate);
    }

    /**
     * 删除
     *
     * @param activity
     * @param data
     * @param callback
     */
    public static void deleteProblemWithLogin(FragmentActivity activity, final ProblemModel data, final ActionCallback callback) {
        // Questions are removed through api.deleteQm, unlike posts and comments.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(activity, LoginActivity.class);
            return;
        }
        deleteProblem(activity, data.getId(), callback);
    }

    /**
     * 举报
     *
     * @param activity
     * @param data
     * @param callback
     */
    public static void reportProblemWithLogin(FragmentActivity activity, final ProblemModel data, final ActionCallback callback) {
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            UiHelper.openActivity(activity, LoginActivity.class);
            return;
        }
        // Questions are reported with object type "questionManage".
        reportUser(activity, "questionManage", data.getId(), data.getUserId(), callback);
    }

    /**
     * 加载拍卖行对象
     *
     * @param activity
     * @param ivSinglePic
     * @param tvOrderName
     * @param rlAffixs
     * @param mGoodsPrice
     * @param model
     */
    @SuppressLint("SetTextI18n")
    public static void bindAuctionOrder(Context activity,
                                        ImageView ivSinglePic,
                                        TextView tvOrderName,
                                        RecyclerView rlAffixs,
                                        TextView mGoodsPrice,
                                        AuctionShareOrderModel model) {
        // A null model leaves every view as it was.
        if (activity == null || model == null) {
            return;
        }

        if (!TextUtils.isEmpty(model.getSinglePic())) {
            // Glide is given the application context, so the load is not tied to this activity's
            // lifecycle. An empty picture leaves the image view as it was.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(model.getSinglePic()).into(ivSinglePic);
        }
        tvOrderName.setText(model.getName());

        // The affix list is shown only when it has items; a null or empty list hides the
        // RecyclerView.
        if (model.getAffixs() != null && model.getAffixs().size() > 0) {
            rlAffixs.setVisibility(View.VISIBLE);
            rlAffixs.setAdapter(new AffixsAdapter(model.getAffixs()));
            // The adapter is replaced on each bind and laid out as one horizontal row.
            rlAffixs.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            rlAffixs.setVisibility(View.VISIBLE);
        } else {
            rlAffixs.setVisibility(View.GONE);
        }

        // Codes are matched exactly and case-sensitively, so "usd" falls through to the icon
        // branch.
        if ("USD".equals(model.getCurrencyCode())) {
            // USD prices are shown as "$" followed by the price, e.g. "12" becomes "$12"; the icon
            // is cleared so none left by an earlier bind remains.
            mGoodsPrice.setText("$" + model.getPrice());
            mGoodsPrice.setCompoundDrawables(null, null, null, null);
        } else if ("CNY".equals(model.getCurrencyCode())) {
            // CNY prices get a currency-sign prefix, and the icon is cleared the same way.
            mGoodsPrice.setText("\uffe5" + model.getPrice());
            mGoodsPrice.setCompoundDrawables(null, null, null, null);
        } else {
            mGoodsPrice.setText(model.getPrice());
            // Any other code, including null, shows the bare price next to the mipmap currency
            // icon.
            Drawable costDrawable = activity.getResources().getDrawable(R.mipmap.ly_icon_dragonest);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            costDrawable.setBounds(0, 0, costDrawable.getMinimumWidth(), costDrawable.getMinimumHeight());
            mGoodsPrice.setCompoundDrawables(costDrawable, null, null, null);
        }
    }

    /**
     * 加载拍卖行店铺
     */
    @SuppressLint("SetTextI18n")
    public static void bindAuctionShop(Context activity,
                                       CircleImageView ivShopPic,
                                       TextView tvShopName,
                                       TextView tvShopDescr,
                                       AuctionShareShopModel shopModel) {
        // The context may be null here; it is only needed for the default description text.
        if (shopModel == null) {
            return;
        }

        // An empty shop picture falls back to the default shop mipmap.
        if (!TextUtils.isEmpty(shopModel.getShopPic())) {
            ImageLoader.loadImage(ivShopPic, shopModel.getShopPic());
        } else {
            ivShopPic.setImageResource(R.mipmap.ly_icon_shop_default);
        }

        tvShopName.setText(shopModel.getShopName());

        // An empty description shows the default text, but only when a context is available;
        // otherwise the view keeps its previous text.
        if (!TextUtils.isEmpty(shopModel.getDescr())) {
            tvShopDescr.setText(shopModel.getDescr());
        } else if (activity != null) {
            tvShopDescr.setText(activity.getString(R.string.hh_community_shop_descr_default));
        }
    }

    /**
     * 杯赛等级
     *
     * @param activity
     * @param tvCupName
     * @param ivCupIcon
     * @param sourceValue
     * @param isBigIcon
     */
    public static void bindCupLevelIcon(Context activity,
                                        TextView tvCupName,
                                        ImageView ivCupIcon,
                                        String sourceValue,
                                        boolean isBigIcon) {
        // A null context leaves both views untouched, neither filled nor hidden.
        if (activity == null)
            return;
        // Cup level is shown only when the game setting (gameType) is "1001". For any other value, the
        // name and icon views are hidden.
        String gameSerialNo = CommonUtils.getGameVersion(activity);
        if (gameSerialNo.equals("1001")) {//增加等级名称
            // CupModel is built from the raw source value by CommonUtils.builderCupModel.
            CupModel cupModel = CommonUtils.builderCupModel(activity, sourceValue);
            // This branch never sets visibility, so views hidden by an earlier call in the other
            // branch stay hidden.
            tvCupName.setText(cupModel.getCupName());
            if (ivCupIcon != null) {
                // isBigIcon picks between the model's large and small image resources.
                if (isBigIcon) {
                    ivCupIcon.setImageResource(cupModel.getImageurlbig());
                } else {
                    ivCupIcon.setImageResource(cupModel.getImageurl());
                }
            }
        } else {//隐藏等级
            tvCupName.setVisibility(View.GONE);
            if (ivCupIcon != null) {
                ivCupIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text-only form: a null icon view skips the image, and the rest follows bindCupLevelIcon with
     * the large icon.
     */
    public static void bindCupLevelText(Context activity, TextView tvCupName, String sourceValue) {
        bindCupLevelBig(activity, tvCupName, null, sourceValue);
    }

    /**
     * 杯赛大等级
     */
    public static void bindCupLevelBig(Context activity,
                                       TextView tvCupName,
                                       ImageView ivCupIcon,
                                       String sourceValue) {
        // Always uses the large icon.
        bindCupLevelIcon(activity, tvCupName, ivCupIcon, sourceValue, true);
    }

    /**
     * 区分杯赛等级文字颜色并显示杯赛等级
     *
     * @param activity
     * @param tvCupName
     * @param ivCupIcon
     * @param sourceValue
     */
    public static void bindCupLevelColors(Context activity, TextView tvCupName, ImageView ivCupIcon, String sourceValue) {
        // Unlike bindCupLevelIcon, there is no game-setting check here: name, large icon and
        // colours are always applied.
        if (activity == null)
            return;
        CupModel cupModel = CommonUtils.builderCupModel(activity, sourceValue);
        tvCupName.setText(cupModel.getCupName());
        if (ivCupIcon != null) {
            ivCupIcon.setImageResource(cupModel.getImageurlbig());
        }

        // An empty source value or an empty cup value gives the gray style, and parsing is
        // skipped.
        if (TextUtils.isEmpty(sourceValue) || TextUtils.isEmpty(cupModel.getCupValue())) {
            tvCupName.setBackgroundResource(R.drawable.ly_level_gray_bg2);
            tvCupName.setTextColor(Color.parseColor("#FF97B3CF"));
        } else if (Integer.parseInt(sourceValue) >= 40) {//大于等于40,按橙色处理
            tvCupName.setBackgroundResource(R.drawable.ly_level_orange_bg2);
            tvCupName.setTextColor(Color.parseColor("#FFFFB003"));
        } else if (Integer.parseInt(sourceValue) >= 37) {//大于等于37,按杯赛值区分灰色、蓝色或橙色
            if (Integer.parseInt(cupModel.getCupValue()) == 1) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_gray_bg2);
                tvCupName.setTextColor(Color.parseColor("#FF97B3CF"));
            } else if (Integer.parseInt(cupModel.getCupValue()) == 2) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_blue_bg2);
                tvCupName.setTextColor(Color.parseColor("#FF58BFE4"));
            } else {
                tvCupName.setBackgroundResource(R.drawable.ly_level_orange_bg2);
                tvCupName.setTextColor(Color.parseColor("#FFFFB003"));
            }
        } else {//小于37,按杯赛值区分灰色、蓝色或橙色
            // Below 37, cup values under 4 are gray, 4 to 6 are blue and 7 or more are orange,
            // e.g. "20" with cup value "5" is blue.
            if (Integer.parseInt(cupModel.getCupValue()) < 4) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_gray_bg2);
                tvCupName.setTextColor(Color.parseColor("#FF97B3CF"));
            } else if (Integer.parseInt(cupModel.getCupValue()) < 7) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_blue_bg2);
                tvCupName.setTextColor(Color.parseColor("#FF58BFE4"));
            } else {
                tvCupName.setBackgroundResource(R.drawable.ly_level_orange_bg2);
                tvCupName.setTextColor(Color.parseColor("#FFFFB003"));
            }
        }
    }

    /**
     * Same thresholds as bindCupLevelColors, but it only sets the background drawables (the
     * non-"2" set) and leaves text colour and icon alone.
     */
    public static void bindCupLevelBackground(Context activity, TextView tvCupName, String sourceValue) {
        if (activity == null)
            return;
        CupModel cupModel = CommonUtils.builderCupModel(activity, sourceValue);
        tvCupName.setText(cupModel.getCupName());

        // Empty values give gray; "45" gives orange; "38" with cup value "1" gives gray; "10" with
        // cup value "8" gives orange.
        if (TextUtils.isEmpty(sourceValue) || TextUtils.isEmpty(cupModel.getCupValue())) {
            tvCupName.setBackgroundResource(R.drawable.ly_level_gray_bg);
        } else if (Integer.parseInt(sourceValue) >= 40) {//大于等于40,按橙色处理
            tvCupName.setBackgroundResource(R.drawable.ly_level_orange_bg);
        } else if (Integer.parseInt(sourceValue) >= 37) {//大于等于37,按杯赛值区分灰色、蓝色或橙色
            if (Integer.parseInt(cupModel.getCupValue()) == 1) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_gray_bg);
            } else if (Integer.parseInt(cupModel.getCupValue()) == 2) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_blue_bg);
            } else {
                tvCupName.setBackgroundResource(R.drawable.ly_level_orange_bg);
            }
        } else {//小于37,按杯赛值区分灰色、蓝色或橙色
            if (Integer.parseInt(cupModel.getCupValue()) < 4) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_gray_bg);
            } else if (Integer.parseInt(cupModel.getCupValue()) < 7) {
                tvCupName.setBackgroundResource(R.drawable.ly_level_blue_bg);
            } else {
                tvCupName.setBackgroundResource(R.drawable.ly_level_orange_bg);
            }
        }
    }

    /**
     * 打开网址
     */
    public static void openWebPage(Context context, String url) {
        if (context == null) {
            return;
        }
        // A locked account gets a short toast and the page is not opened.
        if (api.getInstance().isAccountLocked()) {
            Toast.makeText(context, context.getString(R.string.hh_ps_acconut_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, WebActionActivity.class);
        // The page opens in WebActionActivity with type 111, and the address is passed as
        // shareUrl.
        intent.putExtra("type", 111);
        intent.putExtra("shareUrl", url);
        context.startActivity(intent);
    }

    public static void bindPassport(FrameLayout llPassportContainer, ImageView ivPassportIcon, TextView tvPassportLevel, TextView tvPassportGuild, UserPassportModel model) {
        // A null model hides both the passport container and the guild label and returns before
        // any other view is touched.
        if (model == null) {
            llPassportContainer.setVisibility(View.GONE);
            tvPassportGuild.setVisibility(View.GONE);
            return;
        } else {
            llPassportContainer.setVisibility(View.VISIBLE);
        }
        // Fills the icon, the level text and its colour.
        bindPassportLevel(tvPassportLevel, ivPassportIcon, model);

        // The guild label is shown only when a guild id is present, and then shows the guild name.
        if (!TextUtils.isEmpty(model.getGuildId())) {
            tvPassportGuild.setVisibility(View.VISIBLE);
            tvPassportGuild.setText(model.getGuildName());
        } else {
            tvPassportGuild.setVisibility(View.GONE);
        }
    }

    public static void bindPassportLevel(TextView tvPassportLevel, ImageView ivPassportIcon, UserPassportModel model) {
        // The model must not be null here; bindPassport checks this, but direct callers must check
        // it themselves.
        PassportConfigModel passportConfig = CommunityHelper.getPassportConfig(model.getPassportType());
        // Without a matching or default config, the icon and text colour keep what they had, but
        // the level text is still set.
        if (passportConfig != null) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(passportConfig.getIconUrl()).into(ivPassportIcon);
            // Color.parseColor throws IllegalArgumentException if the config's hex string is not a
            // valid colour.
            tvPassportLevel.setTextColor(Color.parseColor(passportConfig.getHexColor()));
        }
        tvPassportLevel.setText(model.getPassportLevel());
    }

    /**
     * 设置操作点赞标志
     *
     * @param operating
     */
    public static void setOperating(boolean operating) {
        // The only place the callbacks clear the guard shared by the four thumb and stamp methods.
        isOperating = operating;
    }

    /**
     * 加入黑名单
     *
     * @param userId
     */
    public static void addBlackUser(final FragmentActivity activity, final String userId, final String mid, final ActionCallback callback) {
        // The block request takes a list, so the one id is wrapped in a new list.
        final List<String> userIds = new ArrayList<>();
        userIds.add(userId);

        api.addBlackUsers(userIds, new api.Callback() {

            @Override
            public void onSuccess(Object request, String response) {
                KLogger.debug("doAddBlack:" + response);
                RequestModel _r = JSON.parseObject(response, RequestModel.class);
                // On errno 200 the local block list in the api instance is updated at once, so
                // screens reading it can hide the user without reloading. Other codes are dropped
                // without a message.
                if (_r.getErrno() == 200) {
                    api.getInstance().getBlackUsers().addAll(userIds);
                    // The mid is added as a second entry only when non-empty; blockLineupUser
                    // passes "" so only the user id is added.
                    if (!TextUtils.isEmpty(mid)) {
                        api.getInstance().getBlackUsers().add(mid);
                    }
                    if (callback != null) {
                        callback.onBlocked();
                    }
                }
            }

            @Override
            public void onFailure(Object request, Exception error) {
                ErrorHandler.showException(activity, error);
            }
        });
    }

    /**
     * 删除动态
     *
     * @param dataId
     */
    public static void deleteCommunity(final FragmentActivity activity, String dataId, final ActionCallback callback) {
        // The delete is sent through api.fetchCommunityComment with the post or comment id.
        api.fetchCommunityComment(dataId, new api.Callback() {

            @Override
            public void onSuccess(Object request, String response) {
                KLogger.debug("doDelCommunity==" + response);
                RequestModel _r = JSON.parseObject(response, RequestModel.class);
                // onDeleted is called only on errno 200; other codes go to ErrorHandler and the
                // callback is not called.
                if (_r.getErrno() == 200) {
                    if (callback != null) {
                        callback.onDeleted();
                    }
                } else {
                    ErrorHandler.showResponseError(activity, _r);
                }
            }

            @Override
            public void onFailure(Object request, Exception error) {
                ErrorHandler.showException(activity, error);
            }
        });
    }

    /**
     * 删除问题
     *
     * @param dataId
     */
    public static void deleteProblem(final FragmentActivity activity, String dataId, final ActionCallback callback) {
        // Same reply handling as deleteCommunity, sent through api.deleteQm.
        api.deleteQm(dataId, new api.Callback() {

            @Override
            public void onSuccess(Object request, String response) {
                KLogger.debug("doDelProblem==" + response);
                RequestModel _r = JSON.parseObject(response, RequestModel.class);
                if (_r.getErrno() == 200) {
                    if (callback != null) {
                        callback.onDeleted();
                    }
                } else {
                    ErrorHandler.showResponseError(activity, _r);
                }
            }

            @Override
            public void onFailure(Object request, Exception error) {
                ErrorHandler.showException(activity, error);
            }
        });
    }

    /**
     * 举报用户
     *
     * @param objectType
     * @param objectId
     * @param userId
     */
    public static void reportUser(final FragmentActivity activity, String objectType, String objectId, String userId, final ActionCallback callback) {
        // objectType names the kind of content ("community", "comment", "questionManage" or
        // "recommendLineup"), objectId is its id and userId is the author.
        api.reportBlack(objectType, objectId, userId, new api.Callback() {

            @Override
            public void onSuccess(Object request, String response) {
                RequestModel _r = JSON.parseObject(response, RequestModel.class);
                // A non-200 errno is not shown; only transport failures reach ErrorHandler.
                if (_r.getErrno() == 200) {
                    if (callback != null) {
                        callback.onReported();
                    }
                }
            }

            @Override
            public void onFailure(Object request, Exception error) {
                ErrorHandler.showException(activity, error);
            }
        });
    }

    /**
     * 显示社区动态分享对话框
     *
     * @param manager
     * @param activity
     * @param data
     * @param plate
     * @param isSelf
     * @param callback
     */
    public static void showCommunityDialog(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, boolean isSelf, final ActionCallback callback) {
        // Community posts always use type "community".
        showDynamicShareDialog(manager, activity, data, plate, "community", isSelf, callback);
    }

    /**
     * 显示动态分享对话框
     *
     * @param manager
     * @param activity
     * @param data
     * @param plate
     * @param type
     * @param isSelf
     * @param callback
     */
    public static void showDynamicShareDialog(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, String type, boolean isSelf, final ActionCallback callback) {
        // Everything below runs inside try so that a bad pic JSON or a failing show prints the
        // stack trace and shows no dialog, instead of crashing the screen.
        if (activity == null) {
            return;
        }
        try {
            JSONObject shareInfo = new JSONObject();
            // Emoji are stripped from the title through CommonUtils.getNoEmojiContent; the
            // description is a string resource formatted with the author's name.
            shareInfo.put("title", CommonUtils.getNoEmojiContent(data.getContent()));
            shareInfo.put("desc", activity.getString(R.string.hh_dynamic_share_content, data.getUserName()));
            // The target is the base share address plus the id, the api language and a fixed
            // gameSerialNo, e.g. id "42" with language "en" ends in
            // "42&language=en&gameSerialNo=1001".
            String shareUrl = AppConfig.dynamicShareUrl + data.getId();
            shareUrl += "&language=" + api.getInstance().getLanguage();
            shareUrl += "&gameSerialNo=1001";
            shareInfo.put("target", shareUrl);

            String shareIcon = "";
            // pic holds a JSON array of picture addresses; the first one becomes the share image,
            // and an empty or null result leaves imgPath as "".
            List<String> pics = JSON.parseArray(data.getPic(), String.class);
            if (pics != null && pics.size() > 0) {
                shareIcon = pics.get(0);
            }
            shareInfo.put("imgPath", shareIcon);

            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ShareInfo", shareInfo.toJSONString());
            bundle.putBoolean("ShowOpView", true);
            bundle.putBoolean("ShowForward", true);
            bundle.putBoolean("ShowShare", true);
            //用户发布
            String userId = (String) SpHelper.get(activity, "userId", "");
            if (userId != null && userId.equals(data.getUserId())) {
                bundle.putBoolean("ShowDelete", true);
            } else {
                bundle.putBoolean("ShowReport", true);
                bundle.putBoolean("ShowBlack", true);
            }
            fragment.setArguments(bundle);
            // Every button goes back through a login-checked helper, so a session that ended while
            // the dialog was open leads to the login page.
            fragment.setOnDeleteClickListener(() -> deleteCommunityWithLogin(activity, data, type, isSelf, callback));
            fragment.setOnReportClickListener(() -> reportCommunity(activity, data, type, isSelf, callback));
            fragment.setOnAddBlackClickListener(() -> blockCommunityUser(activity, data, type, isSelf, callback));
            fragment.setOnForwardClickListener(() -> forwardCommunity(activity, data, type, isSelf, plate));

            fragment.show(manager, ShareDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示评论分享对话框
     *
     * @param manager
     * @param activity
     * @param data
     * @param type
     * @param callback
     */
    public static void showCommentShareDialog(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String type, final ActionCallback callback) {
        if (activity == null) {
            return;
        }
        try {
            JSONObject shareInfo = new JSONObject();
            shareInfo.put("title", CommonUtils.getNoEmojiContent(data.getContent()));
            shareInfo.put("desc", activity.getString(R.string.hh_comment_share_content, data.getUserName()));
            // Comments use the loading-index share base and the comment share string, but
            // otherwise build the same fields as showDynamicShareDialog.
            String shareUrl = AppConfig.loadingIndexShareUrl + data.getId();
            shareUrl += "&language=" + api.getInstance().getLanguage();
            shareUrl += "&gameSerialNo=1001";
            shareInfo.put("target", shareUrl);

            String shareIcon = "";
            List<String> pics = JSON.parseArray(data.getPic(), String.class);
            if (pics != null && pics.size() > 0) {
                shareIcon = pics.get(0);
            }
            shareInfo.put("imgPath", shareIcon);

            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ShareInfo", shareInfo.toJSONString());
            bundle.putBoolean("ShowOpView", true);
            bundle.putBoolean("ShowShare", true);
            //用户发布
            String userId = (String) SpHelper.get(activity, "userId", "");
            if (userId != null && userId.equals(data.getUserId())) {
                bundle.putBoolean("ShowDelete", true);
            } else {
                bundle.putBoolean("ShowReport", true);
                bundle.putBoolean("ShowBlack", true);
            }
            fragment.setArguments(bundle);
            // No forward button or listener is set for comments, and every action passes isSelf
            // true to the login page.
            fragment.setOnDeleteClickListener(() -> deleteCommentWithLogin(activity, data, type, callback));
            fragment.setOnReportClickListener(() -> reportCommentWithLogin(activity, data, type, callback));
            fragment.setOnAddBlackClickListener(() -> blockCommentUserWithLogin(activity, data, type, callback));

            fragment.show(manager, ShareDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示阵容详情分享对话框
     *
     * @param activity
     * @param model
     */
    public static void showLineupDetailDialog(FragmentActivity activity, RecomentLineUpModel model) {
        // Opens the lineup detail dialog, which the save button of showLineupShareDialog also
        // uses.
        if (activity == null) {
            return;
        }
        LineUpDetailShareDialog fragment = new LineUpDetailShareDialog();
        Bundle bundle = new Bundle();
        // The model is passed whole as a Serializable argument.
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);

        // The dialog is shown with ShareDialogFragment's tag, so both dialog kinds share one
        // fragment tag.
        fragment.show(activity.getSupportFragmentManager(), ShareDialogFragment.class.getSimpleName());
    }

    /**
     * 显示阵容分享对话框
     *
     * @param manager
     * @param activity
     * @param model
     * @param isSelf
     * @param callback
     */
    public static void showLineupShareDialog(FragmentManager manager,
                                             FragmentActivity activity,
                                             RecomentLineUpModel model,
                                             boolean isSelf,
                                             final ActionCallback callback) {
        if (activity == null) {
            return;
        }
        try {
            JSONObject shareInfo = new JSONObject();
            shareInfo.put("title", model.getTitle());
            shareInfo.put("desc", CommunityHelper.getLineupDesc(model));
            // Lineups add only the language to the share address, with no gameSerialNo, and use
            // getLineupDesc and getLineupIconId for the description and image.
            String shareUrl = AppConfig.dynamicShareUrl + model.getId();
            shareUrl += "&language=" + api.getInstance().getLanguage();
            shareInfo.put("target", shareUrl);
            shareInfo.put("imgPath", CommunityHelper.getLineupIconId(model));

            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ShareInfo", shareInfo.toJSONString());
            bundle.putBoolean("ShowOpView", true);
            bundle.putBoolean("ShowShare", true);
            bundle.putBoolean("ShowForward", true);
            // The save button appears only when isSelf is true, separate from the ownership check
            // below.
            bundle.putBoolean("ShowSave", isSelf);

            String userId = (String) SpHelper.get(activity, "userId", "");
            if (userId != null && userId.equals(model.getUserId())) {
                bundle.putBoolean("ShowDelete", true);
            } else {
                bundle.putBoolean("ShowReport", true);
                bundle.putBoolean("ShowBlack", true);
            }
            fragment.setArguments(bundle);
            // The lineup actions skip the session check that the post and comment actions make;
            // each goes straight to its request or screen.
            fragment.setOnDeleteClickListener(() -> deleteLineup(activity, model, callback));
            fragment.setOnReportClickListener(() -> reportLineup(activity, model, callback));
            fragment.setOnAddBlackClickListener(() -> blockLineupUser(activity, model, callback));
            fragment.setOnForwardClickListener(() -> forwardLineup(activity, model));
            fragment.setOnSaveClickListener(() -> saveLineup(activity, model));

            fragment.show(manager, ShareDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes through api.deleteRecommendLineup, with the same errno handling as deleteCommunity.
     */
    public static void deleteLineup(FragmentActivity activity, RecomentLineUpModel model, final ActionCallback callback) {
        deleteLineupRequest(activity, model.getId(), callback);
    }

    public static void reportLineup(FragmentActivity activity, RecomentLineUpModel model, final ActionCallback callback) {
        // Lineups are reported with object type "recommendLineup".
        reportUser(activity, "recommendLineup", model.getId(), model.getUserId(), callback);
    }

    public static void blockLineupUser(FragmentActivity activity, RecomentLineUpModel model, final ActionCallback callback) {
        // Lineups have no mid, so only the author's id is blocked.
        addBlackUser(activity, model.getUserId(), "", callback);
    }

    public static void forwardLineup(FragmentActivity activity, RecomentLineUpModel model) {
        openLineupForward(activity, model);
    }

    public static void saveLineup(FragmentActivity activity, RecomentLineUpModel model) {
        // Saving opens the lineup detail dialog with the same model.
        showLineupDetailDialog(activity, model);
    }

    /**
     * 问答分享对话框
     *
     * @param manager
     * @param activity
     * @param data     数据源
     * @param callback
     */
    public static void showProblemShareDialog(FragmentManager manager, final FragmentActivity activity, final ProblemModel data, final ActionCallback callback) {
        if (activity == null) {
            return;
        }
        try {
            JSONObject shareInfo = new JSONObject();
            shareInfo.put("title", data.getTitle());
            shareInfo.put("desc", data.getContent());
            // Questions use the comment-details share base, and the raw title and content with no
            // emoji stripping.
            String shareUrl = AppConfig.commentDetailsShareUrl + data.getId();
            shareUrl += "&language=" + api.getInstance().getLanguage();
            shareUrl += "&gameSerialNo=1001";
            shareInfo.put("target", shareUrl);

            // The author's avatar is the default share image and is replaced by the first picture
            // when the pic list has one.
            String shareIcon = data.getAvatar();
            List<String> pics = JSON.parseArray(data.getPic(), String.class);
            if (pics != null && pics.size() > 0) {
                shareIcon = pics.get(0);
            }
            shareInfo.put("imgPath", shareIcon);

            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ShareInfo", shareInfo.toJSONString());
            bundle.putBoolean("ShowShare", true);
            bundle.putBoolean("ShowOpView", true);
            //用户发布
            String userId = (String) SpHelper.get(activity, "userId", "");
            if (userId != null && userId.equals(data.getUserId())) {
                bundle.putBoolean("ShowDelete", true);
            } else {
                bundle.putBoolean("ShowReport", true);
                bundle.putBoolean("ShowBlack", true);
            }
            fragment.setArguments(bundle);
            fragment.setOnDeleteClickListener(() -> deleteProblemWithLogin(activity, data, callback));
            fragment.setOnReportClickListener(() -> reportProblemWithLogin(activity, data, callback));
            fragment.setOnAddBlackClickListener(() -> blockProblemUserWithLogin(activity, data, callback));

            fragment.show(manager, ShareDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPostForward(FragmentActivity activity, CommentModel data, String plate) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PostForwardActivity.class);
        // The forward screen gets the whole comment, the type "community" and the plate.
        intent.putExtra("model", data);
        intent.putExtra("type", "community");
        intent.putExtra("plate", plate);
        // Request code 1001 is also used by openLineupForward, so the activity's result handler
        // receives both forwards under one code.
        activity.startActivityForResult(intent, 1001);
    }

    public static void openLineupForward(FragmentActivity activity, RecomentLineUpModel model) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PostForwardActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", "recommendLineup");
        // Lineup forwards send type "recommendLineup" and no plate.
        activity.startActivityForResult(intent, 1001);
    }

    /** The listener name the problem screens use; the same three results. */
    public interface ActionListener extends ActionCallback {
    }

    /**
     * Result hooks for the delete, block and report flows; each is called only after the server
     * answers errno 200.
     */
    public interface ActionCallback {
        /**
         * 删除动态、阵容、评论或问题成功
         */
        void onDeleted();

        /**
         * 拉黑用户成功
         */
        void onBlocked();

        /**
         * 举报成功
         */
        void onReported();
    }

    /**
     * onSuccess gets a Boolean that is the new stamped or thumbed state; onFailure gets a message,
     * which is empty when the server or network failed.
     */
    public interface StampCallback {
        /**
         * 操作成功，参数为新的状态
         */
        void onSuccess(Object body);

        /**
         * 失败
         */
        void onFailure(String error);
    }

    // The names the community screens call these by.
    public static void showMoreDialog(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, boolean isSelf, final ActionCallback callback) {
        // Opens the community post dialog exactly as showCommunityDialog does.
        showCommunityDialog(manager, activity, data, plate, isSelf, callback);
    }

    public static void showCommentMenu(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, boolean isSelf, final ActionCallback callback) {
        showCommunityDialog(manager, activity, data, plate, isSelf, callback);
    }

    public static void showCommentMoreDialog(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, boolean isSelf, final ActionCallback callback) {
        showCommunityDialog(manager, activity, data, plate, isSelf, callback);
    }

    /**
     * Only opens the post dialog; nothing is deleted unless the user then picks delete in it.
     */
    public static void deleteCommentWithConfirm(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, boolean isSelf, final ActionCallback callback) {
        showCommunityDialog(manager, activity, data, plate, isSelf, callback);
    }

    /**
     * Opens the dynamic dialog with a caller-chosen type, which is passed on to the login page and
     * the delete, report and block helpers.
     */
    public static void showCommentActions(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String plate, String type, boolean isSelf, final ActionCallback callback) {
        showDynamicShareDialog(manager, activity, data, plate, type, isSelf, callback);
    }

    /**
     * This overload takes a type instead of a plate and isSelf, and opens the comment dialog
     * rather than the post dialog.
     */
    public static void showCommentMenu(FragmentManager manager, final FragmentActivity activity, final CommentModel data, String type, final ActionCallback callback) {
        showCommentShareDialog(manager, activity, data, type, callback);
    }

    /**
     * Opens the question dialog exactly as showProblemShareDialog does.
     */
    public static void showActionSheet(FragmentManager manager, final FragmentActivity activity, final ProblemModel data, final ActionCallback callback) {
        showProblemShareDialog(manager, activity, data, callback);
    }

    public static void showProblemMoreDialog(FragmentManager manager, final FragmentActivity activity, final ProblemModel data, final ActionCallback callback) {
        showProblemShareDialog(manager, activity, data, callback);
    }

    /**
     * Stamps or un-stamps through validateStamp and reports the new state to callback.
     */
    public static void doStamp(final FragmentActivity activity, CommentModel data, boolean isSelf, final StampCallback callback) {
        validateStamp(activity, data, isSelf, callback);
    }

    /**
     * Thumbs or un-thumbs through toggleThumbWithCallback.
     */
    public static void doThumb(final FragmentActivity activity, CommentModel data, boolean isSelf, final StampCallback callback) {
        toggleThumbWithCallback(activity, data, isSelf, callback);
    }

    /**
     * Toggles the thumb on the row at position and redraws it, exactly as toggleThumb does.
     */
    public static void showCommentActions(final FragmentActivity activity, final CommentAdapter adapter, final int position) {
        toggleThumb(activity, adapter, position);
    }

    public static void showCommentMenu(final FragmentActivity activity, final CommentAdapter adapter, final int position) {
        toggleThumb(activity, adapter, position);
    }

    /**
     * Toggles the thumb through toggleThumb; no report is sent and no dialog is shown.
     */
    public static void showReportDialog(final FragmentActivity activity, final CommentAdapter adapter, final int position) {
        toggleThumb(activity, adapter, position);
    }

    public static void showReportMenu(final FragmentActivity activity, final CommentAdapter adapter, final int position) {
        toggleThumb(activity, adapter, position);
    }

    /**
     * Toggles the stamp on the row at position through toggleStamp.
     */
    public static void showBlockDialog(final FragmentActivity activity, final CommentAdapter adapter, final int position) {
        toggleStamp(activity, adapter, position);
    }

    /**
     * Text-only cup level through bindCupLevelText, with the same game-setting check.
     */
    public static void setRank(Context activity, TextView tvCupName, String sourceValue) {
        bindCupLevelText(activity, tvCupName, sourceValue);
    }

    public static void showMaxRank(Context activity, TextView tvCupName, String sourceValue) {
        bindCupLevelText(activity, tvCupName, sourceValue);
    }

    /**
     * Cup level with the large icon through bindCupLevelBig.
     */
    public static void setRankAndIcon(Context activity, TextView tvCupName, ImageView ivCupIcon, String sourceValue) {
        bindCupLevelBig(activity, tvCupName, ivCupIcon, sourceValue);
    }

    public static void showRank(Context activity, TextView tvCupName, ImageView ivCupIcon, String sourceValue) {
        bindCupLevelBig(activity, tvCupName, ivCupIcon, sourceValue);
    }

    public static void showLevel(Context activity, TextView tvCupName, ImageView ivCupIcon, String sourceValue) {
        bindCupLevelBig(activity, tvCupName, ivCupIcon, sourceValue);
    }

    /** Forwards the comment at position of the list (the login page first when logged out). */
    public static void forwardCommentAt(FragmentActivity activity, CommentAdapter adapter, int position) {
        CommentModel data = adapter.getCommentList().get(position);
        // The comment's own plate id is used as the plate, and isSelf is false, so a logged-out
        // user gets a plain login page.
        forwardCommunity(activity, data, "community", false, data.getPlateId());
    }

    /**
     * Opens the question dialog exactly as showProblemShareDialog does.
     */
    public static void showProblemMenu(FragmentManager manager, FragmentActivity activity, ProblemModel data, ActionCallback callback) {
        showProblemShareDialog(manager, activity, data, callback);
    }
}
