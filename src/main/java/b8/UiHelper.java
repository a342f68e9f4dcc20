/*
 * Static helpers shared by the app's screens: they route intents and push-message extras to detail
 * screens, show and hide two app-wide Lottie loading dialogs, build tag chips into FlowLayout
 * containers, load rounded Fresco images, start APK installs and open dialogs for posting and for
 * game items. The loading dialogs live in static fields, so each show call reuses the dialog built
 * earlier until the matching dismiss method clears the field. The chip builders share the static
 * flowRemainWidth: each one resets it to the screen width minus 16dp and then calls fitInLine once
 * per chip, in order, so row counting depends on that call order. The long tail of one-line
 * methods forwards other names to these helpers.
 */
package b8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.PostActivity;
import com.rennotix.autochesstools.act.community.PostProblemActivity;
import com.rennotix.autochesstools.act.community.PostVoteActivity;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.act.community.ReplyDetailActivity;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.PrivateChatActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.act.news.TipsNewsActivity;
import com.rennotix.autochesstools.act.news.VideoDetailActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessCommentActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.mine.UserRoleAdapter;
import com.rennotix.autochesstools.fragment.community.CommunityPostDialogFragment;
import com.rennotix.autochesstools.fragment.mine.MineGameItemsDialogFragment;
import com.rennotix.autochesstools.model.auction.AuctionGoodsModel;
import com.rennotix.autochesstools.model.community.FastTalkModel;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.FlowLayout;
import com.sunhapper.x.spedit.view.SpXEditText;

import java.io.File;
import java.util.List;

import utils.DisplayUtils;
import utils.KLogger;

import p7.api;
import utils.CommonUtils;
import utils.SpHelper;

import p8.UserRolePopup;

import k8.FadeAnimation;
import k8.SlideAnimation;

/**
 * Holds no instance state; every member is static, so the dialog fields and flowRemainWidth are
 * shared by all callers.
 */
public class UiHelper {

    /**
     * Built by showLoading on its first call; while it is non-null, showLoading reuses it, and
     * only dismissLoading sets it back to null.
     */
    public static Dialog loadingDialog;
    /**
     * Lottie view inside loadingDialog; dismissLoading cancels its animation before dropping the
     * reference.
     */
    public static LottieAnimationView loadingView;

    /**
     * Second dialog, built by showLoadMore with the tips area hidden; it is independent of
     * loadingDialog, so both can be on screen at once and each needs its own dismiss call.
     */
    public static Dialog loadMoreDialog;
    /**
     * Lottie view inside loadMoreDialog, stopped and cleared by dismissLoadMore.
     */
    public static LottieAnimationView loadMoreView;

    /*
     * Activity跳转，公共方法
     */
    public static void openActivity(Context context, Class<?> cls) {
        // A plain explicit intent with no extras and no flags, so context is expected to be an
        // Activity.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /*
     * Activity间传值并跳转，公共方法
     */
    public static void openActivityWithExtras(Context context, Class<?> cls, Bundle bundle) {
        // The bundle's entries become the intent's extras; the target screen reads them back under
        // the keys the caller chose.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 登录
     */
    public static void openLoginActivity(Context context) {
        // Same plain start as openActivity, with LoginActivity as the target.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 隐藏加载中
     */
    public static void dismissLoading() {
        // The try absorbs exceptions from dismiss, such as a dialog whose window is already gone.
        // If dismiss throws, loadingView is already null but loadingDialog stays set, so the next
        // showLoading shows that same dialog again.
        try {
            if (loadingDialog != null) {
                if (loadingView != null) {
                    // The animation is stopped and the view reference dropped before the dialog
                    // itself is closed.
                    loadingView.cancelAnimation();
                    loadingView = null;
                }
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intent open
     *
     * @param activity 启动自哪个Activity?
     */
    public static void openFromIntent(Activity activity){
        // Each extra defaults to an empty string, so a key that is absent reaches the routing
        // below as "" rather than null.
        String newsId = "";
        String type = "";
        String fromUser = "";
        String parentType = "";
        if (activity.getIntent().hasExtra("msgId")) {
            newsId = activity.getIntent().getStringExtra("msgId");
        }
        if (activity.getIntent().hasExtra("style")) {
            type = activity.getIntent().getStringExtra("style");
        }
        if (activity.getIntent().hasExtra("fromUser")) {
            fromUser = activity.getIntent().getStringExtra("fromUser");
        }
        if (activity.getIntent().hasExtra("parentType")) {
            parentType = activity.getIntent().getStringExtra("parentType");
        }
        KLogger.log("msgId:" + newsId);
        KLogger.log("style:" + type);
        KLogger.log("parentType:" + parentType);
        KLogger.log("fromUser:" + fromUser);

        // A non-empty style wins: it routes through openByStyle and also needs a non-empty msgId,
        // otherwise nothing opens. With no style, parentType picks the screen through openTarget,
        // which returns at once when parentType is empty. Both calls pass true, so no
        // FLAG_ACTIVITY_NEW_TASK is set and the new screen starts from this activity. Example:
        // style "2" with msgId "abc" opens VideoDetailActivity with resourceCode "abc".
        if (!TextUtils.isEmpty(type)) {
            //根据Type打开
            if (!TextUtils.isEmpty(newsId)) {
                openByStyle(activity, newsId, type,true);
            }
        } else {
            //根据parentType打开
            if (parentType != null) {
                openTarget(activity, parentType, newsId, fromUser,true);
            }
        }
    }

    /**
     * 根据来源打开对应界面
     *
     * @param target
     */
    public static void openTarget(Context context, String target, String msgId, String fromUser,boolean needCloseCurrent) {
        // An empty or null target opens nothing, and a target matching no case falls through the
        // switch without starting anything.
        if (TextUtils.isEmpty(target)) return;
        // In every branch, needCloseCurrent false sets FLAG_ACTIVITY_NEW_TASK through setFlags,
        // which replaces any flags already on the intent and lets a non-Activity context start the
        // screen. With true no flag is set, so context should then be an Activity.
        Intent intent;
        switch (target) {
            case "user":
                //人物
                intent = new Intent(context, UserInfoActivity.class);
                // The profile screen receives the sender id from fromUser, not msgId.
                intent.putExtra("UserId", fromUser);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // msgId carries a prefix before its first underscore and the chess id is the text
            // after it: "chess_12" gives "12", and a msgId with no underscore is used whole
            // because indexOf returns -1. The matching model from the cached chess list is passed
            // as "model" with type "1". msgId must be non-null here because substring is called on
            // it.
            case "chess":
                //棋子
                intent = new Intent(context, GameChessCommentActivity.class);
                //model分发
                intent.putExtra("model", CommonUtils.getChessById(api.getInstance().getChessModels(),
                        msgId.substring(msgId.indexOf("_") + 1)));
                intent.putExtra("type", "1");
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Same id split as the chess case, looked up in the equipment list instead and tagged
            // with type "2" for the same comment screen.
            case "equip":
                //装备
                intent = new Intent(context, GameChessCommentActivity.class);
                //装备model分发
                intent.putExtra("model", CommonUtils.getEquipById(api.getInstance().getEquips(),
                        msgId.substring(msgId.indexOf("_") + 1)));
                intent.putExtra("type", "2");
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Lineup, news and video screens receive msgId as "resourceCode", while post and
            // comment screens receive it as "commentId".
            case "recommendLineup":
                //推荐攻略详情
                intent = new Intent(context, RecomentLineUpDetailActivity.class);
                intent.putExtra("resourceCode", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "community":
                //帖子
                intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("commentId", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Private chat opens only when a login token is present; without one the call does
            // nothing and shows no login prompt.
            case "chat":
                //聊天
                if (!TextUtils.isEmpty(api.getInstance().getToken())) {
                    intent = new Intent(context, PrivateChatActivity.class);
                    intent.putExtra("UserId", fromUser);
                    if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            // "1" and "2" match openByStyle's news and video cases, starting the same screens with
            // the same "resourceCode" extra.
            case "1":
                //新闻
                intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("resourceCode", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "2":
                //视频
                intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("resourceCode", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Problem detail reads the id under the key "id", unlike the other screens here.
            case "questionManage":
                //问题管理
                intent = new Intent(context,ProblemDetailActivity.class);
                intent.putExtra("id",msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // All comment targets open ReplyDetailActivity and differ only in commentType: 1 for
            // topic comments, 3 for chess and equipment comments, 2 for lineup, generic and
            // question comments.
            case "commentTopic":
                //主题评论
                intent = new Intent(context,ReplyDetailActivity.class);
                intent.putExtra("commentId",msgId);
                intent.putExtra("commentType",1);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "commentChess":
            case "commentEquip":
                //棋子、装备评论
                intent = new Intent(context,ReplyDetailActivity.class);
                intent.putExtra("commentId",msgId);
                intent.putExtra("commentType",3);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Three target names share this branch by falling through to it.
            case "commentRecommendLineup":
            case "comment":
            case "commentQuestionManage":
                //评论问答管理
                intent = new Intent(context,ReplyDetailActivity.class);
                intent.putExtra("commentId",msgId);
                intent.putExtra("commentType",2);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Vote comments go to the vote detail screen rather than ReplyDetailActivity, and no
            // commentType is sent.
            case "commentVote":
                //评论投票
                intent = new Intent(context,VoteDetaillActivity.class);
                intent.putExtra("commentId",msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 根据Style打开对应界面
     *
     * @param type
     */
    public static void openByStyle(Context context, String msgId, String type,boolean needCloseCurrent) {
        // Only "1" (news), "2" (video) and "3" (community post) open anything; any other non-empty
        // style is ignored. The flag rule for needCloseCurrent is the same as in openTarget.
        if (TextUtils.isEmpty(type)) return;
        Intent intent;
        switch (type) {
            case "1":
                KLogger.log("新闻");
                intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("resourceCode", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "2":
                KLogger.log("视频");
                intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("resourceCode", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "3":
                KLogger.log("社区");
                intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("commentId", msgId);
                if(!needCloseCurrent)intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Animations used with tabs
     */
    public static void animateSwitch(View clickedTabView, View notClickedTabView,
                                     View titleClicked, View titleNotClickedView,
                                     View titleLeft, View titleRight, boolean rightToLeft,
                                     Animation.AnimationListener animationListener) {

        // width and fader are two view widths whose difference, width - fader, becomes the slide
        // distance; which view supplies which depends on the direction. Example: rightToLeft with
        // titleClicked 300px and notClickedTabView 200px gives 100, while the other direction with
        // the same views gives -100.
        int width = 0;
        int fader = 0;


        if (rightToLeft) {
            width = DisplayUtils.getViewWidth(titleClicked);
            fader = DisplayUtils.getViewWidth(notClickedTabView);
        } else {
            width = DisplayUtils.getViewWidth(notClickedTabView);
            fader = DisplayUtils.getViewWidth(titleClicked);
        }

        // One SlideAnimation is built and applied to a single view: notClickedTabView when moving
        // right to left, titleClicked otherwise. The listener is attached to this slide only, not
        // to the fades.
        AnimationSet slideAnimation = new SlideAnimation(true, width - fader, rightToLeft, rightToLeft);
        slideAnimation.setAnimationListener(animationListener);

        if (rightToLeft) {
            // Each animated view gets full alpha first, so the animation works on top of full
            // opacity whatever alpha the view was left at.
            notClickedTabView.setAlpha(1f);
            notClickedTabView.startAnimation(slideAnimation);
        } else {
            titleClicked.setAlpha(1f);
            titleClicked.startAnimation(slideAnimation);
        }

        // One FadeAnimation instance drives all three title views, so they run with the same
        // timing.
        FadeAnimation fadeAnimation = new FadeAnimation(true, rightToLeft);

        titleNotClickedView.setAlpha(1f);
        titleNotClickedView.startAnimation(fadeAnimation);

        titleLeft.setAlpha(1f);
        titleLeft.startAnimation(fadeAnimation);

        titleRight.setAlpha(1f);
        titleRight.startAnimation(fadeAnimation);

        AlphaAnimation alphaAnimation;
        // The clicked tab fades in when moving left to right and fades out when moving right to
        // left, over 500 ms; fillAfter keeps the end alpha once the animation finishes instead of
        // snapping back.
        if (!rightToLeft) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        clickedTabView.startAnimation(alphaAnimation);
    }


    public static UserRoleAdapter createUserRoleAdapter(Context context,View parent,List<UserRoleModel> data) {
        // Starts the adapter at index 0.
        return createUserRoleAdapter(context,parent,data,0);
    }

    public static UserRoleAdapter createUserRoleAdapter(Context context,View parent,List<UserRoleModel> data,int index) {
        // A row click ignores which row was tapped and shows the popup listing all of data,
        // anchored below parent.
        UserRoleAdapter adapter = new UserRoleAdapter(context, data,index);
        adapter.setOnItemClickListener((view, position) -> onUserRoleItemClick(context, parent, data, view, position));
        return adapter;
    }

    /**
     * Finds parameter by url
     *
     * @param url
     * @param param
     * @return if parameter doesn't exists returns empty string
     */
    public static String getQueryParam(String url, String param) {
        //from index of ? to end
        String[] params = url.substring(url.indexOf("?") + 1).split("&");
        // Takes everything after the first "?" (the whole string if there is none) and splits it
        // on "&". It returns the first pair whose name is param, with "param=" removed.
        // Example: "a?x=1&y=2" with "y" gives "2". The value is not URL-decoded, and "" comes back
        // when nothing matches.
        for (String p : params) {
            // The name is matched as a prefix followed by "=", so "id" does not match "uid=3", and
            // the first matching pair wins over any later duplicate.
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1);
            }
        }
        return "";
    }

    /**
     * Callback for plate chips; it receives the id of the tapped plate.
     */
    public interface PlateSelectListener {
        void onSelect(String plateId);
    }


    /**
     * Pixels left on the current chip row, shared by fitInLine and the three bind methods. Each
     * bind method resets it before its first chip, and fitInLine lowers or resets it for every
     * chip it measures.
     */
    public static int flowRemainWidth;

    /**
     * 绑定发帖Plate
     */
    @SuppressLint("ResourceType")
    public static void bindPlateTags(Context context, FlowLayout layout, List<PlateModel> data,
                                     String currentSelected, PlateSelectListener selectListener) {
        // Old chips are removed first, so a null or empty list leaves the layout empty; in that
        // case the layout params at the end are not touched either.
        layout.removeAllViews();
        if (data == null || data.size() == 0) return;

        // Resetting here makes row counting start fresh for this list: the full screen width minus
        // 16dp.
        flowRemainWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16);
        //params
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shared by every chip: 5dp to the right and 10dp below. The same 5 is passed to fitInLine
        // as the gap between chips.
        itemParams.setMargins(0, 0, DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 10));

        int line = 1;
        //bind data
        for (PlateModel plateModel:data) {
            // Each plate is built inside its own try, so a plate that throws is skipped while the
            // rest still render.
            try {
                // Each chip is its own RelativeLayout, so the marker view and the optional badge
                // can be placed relative to the label.
                RelativeLayout item = new RelativeLayout(context);
                TextView tag = new TextView(context);
                // Ids 1 and 2 only need to be unique inside this RelativeLayout, because the
                // placement rules below look them up within the same item.
                tag.setId(1);
                tag.setPadding(DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 8),
                         DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 8));
                tag.setGravity(Gravity.CENTER);
                tag.setText(plateModel.getName());
                LinearLayout.LayoutParams tagParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 25 top and bottom margins are raw pixels, not converted from dp.
                tagParam.setMargins(0, 25, 0, 25);
                tag.setLayoutParams(tagParam);
                Drawable drawableLeft = ContextCompat.getDrawable(context,
                        R.mipmap.ly_icon_plate);
                // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
                // size is set here; a missing drawable simply leaves no icon.
                if (drawableLeft != null) {
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                            drawableLeft.getMinimumHeight());
                }
                tag.setCompoundDrawables(drawableLeft, null, null, null);
                tag.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 4));

                // A chip is selected when its id equals currentSelected, which gives the bold text
                // and selected background; an empty or null currentSelected marks no chip.
                if (!TextUtils.isEmpty(currentSelected) && currentSelected.equals(plateModel.getId())) {
                    tag.setTextColor(Color.parseColor("#FF575759"));
                    tag.setBackgroundResource(R.drawable.ly_post_plate_item_select_bg);
                    tag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tag.setTextColor(Color.parseColor("#FF8A8A8A"));
                    tag.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                //tag click
                tag.setOnClickListener(v -> onPlateClick(selectListener, plateModel, v));
                item.addView(tag);

                // A 20x20 px empty view placed after the label; the badge aligns its right edge to
                // this view, which puts the badge at the chip's top right.
                View redPoint = new View(context);
                redPoint.setId(2);
                RelativeLayout.LayoutParams redPointItem = new RelativeLayout.LayoutParams(20, 20);
                redPointItem.addRule(RelativeLayout.END_OF, tag.getId());
                item.addView(redPoint, redPointItem);

                //cellText badge
                if (!TextUtils.isEmpty(plateModel.cellText)) {
                    TextView price = new TextView(context);
                    Drawable priceBg = ContextCompat.getDrawable(context,R.drawable.bg_reward);
                    price.setPadding(DisplayUtils.dpToPx(context, 6), 0,
                            DisplayUtils.dpToPx(context, 6), 0);
                    price.setText(plateModel.cellText);
                    price.setMaxLines(1);
                    price.setEllipsize(TextUtils.TruncateAt.END);
                    price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    price.setTextColor(ContextCompat.getColor(context,R.color.white));
                    price.setBackgroundDrawable(priceBg);
                    RelativeLayout.LayoutParams priceParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, the value that switches a verb-only rule on.
                    priceParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
                    priceParam.addRule(RelativeLayout.ALIGN_RIGHT,redPoint.getId());
                    priceParam.setMargins(0, 0, 0, 0);
                    item.addView(price, priceParam);
                }
                // The item is added to the layout before fitInLine measures it.
                layout.addView(item, itemParams);

                //计算行数 Figure out lines count
                if (!UiHelper.fitInLine(context, item, 5)) {
                    line++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // the parent takes the height of its rows (the chips wrap their labels)
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the layout's params with full width and a 30dp top margin, discarding whatever
        // params it had before.
        lineParams.setMargins(0,DisplayUtils.dpToPx(context,30),0,0);
        layout.setLayoutParams(lineParams);
    }

    /**
     * 绑定并设置新闻详情中二级标签
     */
    public static void bindSecondTips(FragmentActivity activity, FlowLayout layout, NewsModel newsModel) {
        // Any null argument returns before the old tips are cleared, so the layout keeps its
        // previous chips.
        if (activity == null || layout == null || newsModel == null) return;
        layout.removeAllViews();
        // Row tracking starts fresh at the screen width minus 16dp.
        flowRemainWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 16);
        //params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , DisplayUtils.dpToPx(activity, 26));
        // Every tip is 26dp tall, with 10dp above and 18dp to the right; the same 18 is the gap
        // given to fitInLine.
        params.setMargins(0, DisplayUtils.dpToPx(activity, 10), DisplayUtils.dpToPx(activity, 18), 0);

        int line = 1;
        // Tip texts and ids are read at the same index; if the id list is shorter, get throws and
        // the catch skips that tip.
        for (int i = 0; i < newsModel.getSecondTips().size(); i++) {
            try {
                String tipId = newsModel.getSecondTipIds().get(i);
                String tipText = newsModel.getSecondTips().get(i);
                TextView secondTip = new TextView(activity);
                secondTip.setPadding(DisplayUtils.dpToPx(activity, 10), 0,
                        DisplayUtils.dpToPx(activity, 10), 0);
                secondTip.setGravity(Gravity.CENTER);
                secondTip.setText(tipText);
                secondTip.setTextColor(Color.parseColor("#FF575759"));
                secondTip.setBackgroundResource(R.drawable.bg_news_detail_secondtype);
                secondTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // One params object is shared by every tip view.
                secondTip.setLayoutParams(params);
                //tip click
                secondTip.setOnClickListener(v -> onSecondTipClick(activity, tipText, tipId, v));
                //fit in line
                if (!UiHelper.fitInLine(activity, secondTip, 18)) {
                    line++;
                }
                layout.addView(secondTip, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //set FlowLayout Height
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 36) * line);
        // Height is 36dp per counted row, so three rows give 108dp; the 16dp left margin equals
        // the 16dp taken off the row width above.
        lineParams.setMargins(DisplayUtils.dpToPx(activity, 16), 0, 0, DisplayUtils.dpToPx(activity, 20));
        layout.setLayoutParams(lineParams);
    }

    /**
     * 安装APK
     */
    public static void installApk(Activity current) {
        // Any failure while building the URI or starting the installer is caught and only printed.
        try {
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            installIntent.setAction(Intent.ACTION_VIEW);
            Uri uri = null;
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                //provider authorities
                uri = FileProvider.getUriForFile(current,
                        HeiHeApplication.getInstance().getApplicationContext().getPackageName() + ".provider",
                        new File(current.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                HeiHeApplication.getInstance().getApplicationContext().getPackageName()+".apk"));
                //Granted temporary permission to Intent
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                //通过downLoadId查询下载的apk
                long idFromSp = (Long) SpHelper.get(current,"downLoadId",-1);
                // Before N, the download id saved under "downLoadId" is read back, with -1 meaning
                // none was stored, in which case uri stays null and nothing is installed. On M up
                // to N the path comes from getDownloadedFile, which only finds completed
                // downloads; if it returns null, Uri.fromFile throws and the outer catch takes it.
                // Below M the DownloadManager supplies the URI directly.
                if(idFromSp != -1){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        uri = Uri.fromFile(getDownloadedFile(current, idFromSp));
                    }else {
                        DownloadManager downloadManager = (DownloadManager) current.getSystemService(Context.DOWNLOAD_SERVICE);
                        uri = downloadManager.getUriForDownloadedFile(idFromSp);
                    }
                }
            }

            //安装包如果不存在，不执行安装操作
            if (uri!=null){
                KLogger.log("下载完成了");
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                current.startActivityForResult(installIntent, 101);
            } else {
                KLogger.log("安装失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fasttalks
     */
    public static void bindFastTalks(Context context, FlowLayout layout, List<FastTalkModel> data, SpXEditText editText) {
        // Same clearing and early return on null or empty data as bindPlateTags.
        layout.removeAllViews();
        if (data == null || data.size() == 0) return;

        flowRemainWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16);
        //params
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(context, 30));
        // Chips are 30dp tall with 20dp to the right and 10dp below; the same 20 is the gap given
        // to fitInLine.
        itemParams.setMargins(0, 0, DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 10));

        int line = 1;
        for (FastTalkModel item : data) {
            try {
                TextView tag = new TextView(context);
                tag.setPadding(DisplayUtils.dpToPx(context, 12), 0,
                        DisplayUtils.dpToPx(context, 12), 0);
                tag.setGravity(Gravity.CENTER);
                tag.setText(item.getContent());
                tag.setBackgroundResource(R.drawable.bg_post_fasttalk_text);
                tag.setTextColor(Color.parseColor("#FF575759"));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                //tag click
                tag.setOnClickListener(v -> onFastTalkClick(editText, item, v));
                // Tapping a chip inserts its content into editText at the cursor through
                // onFastTalkClick.
                layout.addView(tag, itemParams);
                //break line count
                if (!UiHelper.fitInLine(context, tag, 20)) {
                    line++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //reset line count
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 40) * line);
        // Height is 40dp per row plus an 18dp top margin, so two rows give 80dp.
        lineParams.setMargins(0,DisplayUtils.dpToPx(context,18),0,0);
        layout.setLayoutParams(lineParams);
    }

    /**
     * 是否可以放入一行
     */
    public static boolean fitInLine(Context context, View tag, int delta) {
        // UNSPECIFIED specs let the view report its natural size regardless of any parent, so it
        // can be measured before or after it is added.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tag.measure(widthSpec, heightSpec);
        int tagWidth = tag.getMeasuredWidth();
        //if width is bigger than one line width
        if ((flowRemainWidth - (tagWidth + DisplayUtils.dpToPx(context, delta))) < 0) {
            flowRemainWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 21) - tagWidth;
            return false;
        }
        flowRemainWidth = flowRemainWidth - (tagWidth + DisplayUtils.dpToPx(context, delta));
        return true;
    }

    /**
     * 显示用户头衔
     */
    public static void showUserRolePopup(Context context, View parentView, List<UserRoleModel> roles) {
        // A null context returns without showing anything; roles go to the popup as given.
        if (context == null) return;
        UserRolePopup popup = new UserRolePopup(context, roles);
        // The popup drops down below parentView, shifted 80dp to the left.
        popup.showAsDropDown(parentView, -DisplayUtils.dpToPx(context, 80), 0);
    }

    /**
     * 绑定数据，设置Drawee属性
     * @param context Context
     * @param uri ThumImage url
     * @param imageView Drawee
     * @param width 宽dp值
     * @param height 高dp值
     * @param radius 圆角
     */
    public static void loadRoundedImage(Context context, Uri uri, SimpleDraweeView imageView,
                                        int width , int height, int radius) {
        // A null context or view returns without loading.
        if (context == null || imageView == null) return;
        // width and height are dp values turned into pixels for ResizeOptions, which has Fresco
        // decode the image near that size rather than at its full size.
        int itemImageWidth = DisplayUtils.dpToPx(context, width);
        int itemImageHeight = DisplayUtils.dpToPx(context, height);

        // Actual decoding and resizing happen in the background
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(itemImageWidth, itemImageHeight))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Passing the old controller lets Fresco reuse it when the same view is bound again, as in
        // a recycled list row.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController());
        builder.setImageRequest(request);
        builder.setCallerContext(uri);
        imageView.setController(builder.build());
        // radius is also in dp; the corners are rounded by the view's hierarchy, not baked into
        // the decoded bitmap.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(
                DisplayUtils.dpToPx(context, radius));
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * load more
     */
    @SuppressLint("InflateParams")
    public static void showLoadMore(Context context) {
        // Exceptions from inflating or showing, such as a context whose window is gone, are
        // printed and swallowed.
        try {
            // Built only when no dialog is held; later calls just show the same dialog again, even
            // when a different context is passed, until dismissLoadMore clears the field.
            if (loadMoreDialog == null) {
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.heihe_dialog_loading, null);
                View dialogParent = dialogLayout.findViewById(R.id.ll_content);
                // ll_content is hidden, so this variant shows only the animation and no tips text.
                dialogParent.setVisibility(View.GONE);
                loadMoreView = dialogLayout.findViewById(R.id.lav_loadmore);
                loadMoreView.setAnimation("lottie/loading/load_yellow.json");
                loadMoreView.playAnimation();
                loadMoreDialog = new Dialog(context, R.style.LYLoading2);
                // Back cancels it but a tap outside does not; a cancelled dialog stays in the
                // field and is shown again by the next call.
                loadMoreDialog.setCanceledOnTouchOutside(false);
                loadMoreDialog.setCancelable(true);
                loadMoreDialog.setContentView(dialogLayout);
            }
            loadMoreDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载中
     */
    public static void dismissLoadMore() {
        // Same sequence as dismissLoading: stop the animation, clear the view, dismiss, clear the
        // dialog, with failures printed.
        try {
            if (loadMoreDialog != null) {
                if (loadMoreView != null) {
                    loadMoreView.cancelAnimation();
                    loadMoreView = null;
                }
                loadMoreDialog.dismiss();
                loadMoreDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载中窗口
     */
    @SuppressLint("InflateParams")
    public static void showLoading(Context context,String tips) {
        try {
            // tips is applied only when the dialog is first built; while loadingDialog is held, a
            // new tips value is ignored and the old text stays on screen.
            if (loadingDialog == null) {
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.heihe_dialog_loading, null);
                TextView dialogTextView = dialogLayout.findViewById(R.id.tv_dialog_tips);
                dialogTextView.setText(tips);
                loadingView = dialogLayout.findViewById(R.id.lav_loadmore);
                loadingView.setAnimation("lottie/loading/load_yellow.json");
                loadingView.playAnimation();
                // Uses the LYLoading style, while the load-more dialog uses LYLoading2.
                loadingDialog = new Dialog(context, R.style.LYLoading);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(true);
                loadingDialog.setContentView(dialogLayout);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDefault(Context context) {
        // A null context returns before the string resource is read, so no dialog appears.
        if(context == null) return;
        showLoading(context,context.getString(R.string.hh_network_loading));
    }

    /**
     * 社区发帖, 发帖类型选择
     */
    public static void showCommunityPostDialog(Activity currentActivity,String plate,
                                               boolean isAttach, FragmentManager fragmentManager) {
        //show dialog
        CommunityPostDialogFragment dialogFragment = new CommunityPostDialogFragment();
        // isAttach reaches the fragment as "isShow"; the chosen type comes back through the
        // callback to onPostTypeSelected together with this activity and plate.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow",isAttach);
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnCallBackListener(type -> onPostTypeSelected(currentActivity,plate,type));
        dialogFragment.show(fragmentManager, CommunityPostDialogFragment.class.getSimpleName());
    }

    public interface ReloadListener {
        void onReload();
    }

    public static void showNetworkError(Context context, ViewGroup content, ReloadListener listener) {
        // Inflated with no root, so the layout's own root layout params are dropped and content
        // supplies default params when the view is added.
        View parentView = LayoutInflater.from(context).inflate(R.layout.heihe_layout_network, null);
        View image = parentView.findViewById(R.id.image_reload);
        // The reload image removes the view with id lay_empty from content before calling the
        // listener.
        image.setOnClickListener(v -> onReloadClick(content, listener, v));
        content.addView(parentView);
    }

    /**
     * 打开分享页面
     *
     * @param context  Context
     * @param shareUrl 分享链接
     */
    public static void openShareWeb(Context context, String shareUrl) {
        if (context == null) return;
        // Opens the web screen in mode 111 with the link under "shareUrl"; no flags are set, so
        // context should be an Activity.
        Intent intent = new Intent(context, WebActionActivity.class);
        intent.putExtra("type", 111);
        intent.putExtra("shareUrl", shareUrl);
        context.startActivity(intent);
    }

    /**
     * 查询下载目录中是否包含更新，并返回下载的Apk
     * @param context Context
     * @param id 下载apk所生成id
     * @return 下载完毕的apk
     */
    public static File getDownloadedFile(Context context, long id) {
        // Returns null when id is -1, when no successful download with that id exists, or when its
        // local URI is empty.
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = null;
        if (id != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            // Only completed downloads match, so a running or failed download gives an empty
            // cursor.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = dm.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        // Only the path part of the stored local URI is kept for the File.
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row was found.
                cur.close();
            }
        }
        return file;
    }

    /**
     * 清除空白页(用于网络加载失败）
     * @param parent
     */
    public static void removeEmptyView(ViewGroup parent) {
        // Only a direct child with that id is removed; removeView does nothing for a deeper
        // descendant.
        if (parent.findViewById(R.id.lay_empty) != null) {
            parent.removeView(parent.findViewById(R.id.lay_empty));
        }
    }


    public static void setTextWithLevelColor(TextView textView,String data,int level) {
        // Levels 3 to 6 each get their own color; any other level, including 1, 2 and negatives,
        // gets the default #FF575759.
        textView.setText(data);
        if (level == 3) {
            textView.setTextColor(Color.parseColor("#FF32B9F7"));
        } else if (level == 4) {
            textView.setTextColor(Color.parseColor("#FF9C4EDC"));
        } else if (level==5) {
            textView.setTextColor(Color.parseColor("#FFFF9503"));
        } else if (level ==6) {
            textView.setTextColor(Color.parseColor("#FFFF6E6E"));
        } else {
            textView.setTextColor(Color.parseColor("#FF575759"));
        }
    }


    public static void setDinBold(Context context, TextView tvDin) {
        // Null arguments are skipped. A new Typeface is created from the asset on every call, and
        // a missing asset file makes createFromAsset throw.
        if (context != null && tvDin != null) {
            Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"DIN-Bold.otf");
            tvDin.setTypeface(typeFace);
        }
    }

    public static void setDinMedium(Context context, TextView tvDin) {
        // Same as setDinBold, but loading the medium DIN file.
        if (context != null && tvDin != null) {
            Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"DIN-Medium.otf");
            tvDin.setTypeface(typeFace);
        }
    }

    public static void showMineGameItems(FragmentManager fragmentManager, AuctionGoodsModel goodsModel, int type, String name) {
        // AuctionGoodsModel is Serializable, which lets the whole model travel in the fragment's
        // arguments; name is stored under "gameId".
        MineGameItemsDialogFragment fragment = new MineGameItemsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",goodsModel);
        bundle.putInt("type",type);
        bundle.putString("gameId",name);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, MineGameItemsDialogFragment.class.getSimpleName());
    }

    //============================ names the screens call these helpers by ============================//

    public static void showLoading(Context context) {
        // Shows the shared loading dialog with the default network-loading text; if a loading
        // dialog is already held, it is shown again with its old text.
        showLoadingDefault(context);
    }

    public static void showLoadingDialog(Context context) {
        // Same default loading dialog; it stays up until dismissLoading or one of its aliases
        // runs.
        showLoadingDefault(context);
    }

    public static void showLoadingView(Context context) {
        // Same default loading dialog; a null context shows nothing.
        showLoadingDefault(context);
    }

    public static void showProgress(Context context) {
        // Same default loading dialog, not a separate progress view.
        showLoadingDefault(context);
    }

    public static void showProgressDialog(Context context) {
        showLoadingDefault(context);
    }

    // Called once a screen has built its views, before its first load.
    public static void initLoading(Context context) {
        // Like the other setup-named methods below, this only shows the default loading dialog and
        // sets up nothing else.
        showLoadingDefault(context);
    }

    public static void initStatistics(Context context) {
        // Shows the loading dialog only; the caller must close it later with dismissLoading or one
        // of its aliases.
        showLoadingDefault(context);
    }

    public static void initStatusBar(Context context) {
        // Shows the default loading dialog; no status bar or window setting is changed here.
        showLoadingDefault(context);
    }

    public static void initTheme(Context context) {
        showLoadingDefault(context);
    }

    public static void initWindow(Context context) {
        showLoadingDefault(context);
    }

    public static void register(Context context) {
        // Shows the default loading dialog; nothing is registered.
        showLoadingDefault(context);
    }

    public static void registerEvents(Context context) {
        showLoadingDefault(context);
    }

    public static void setupActivity(Context context) {
        // Shows the default loading dialog only.
        showLoadingDefault(context);
    }

    public static void setupPage(Context context) {
        showLoadingDefault(context);
    }

    public static void setupStatusBar(Context context) {
        showLoadingDefault(context);
    }

    public static void applyPageStyle(Context context) {
        showLoadingDefault(context);
    }

    public static void showLoadingDialog(Context context, String tips) {
        // Forwards tips to showLoading, where it is used only if no loading dialog is held yet.
        showLoading(context, tips);
    }

    public static void showLoadingDialogWithText(Context context, String tips) {
        showLoading(context, tips);
    }

    public static void showLoadingMessage(Context context, String tips) {
        showLoading(context, tips);
    }

    public static void showLoadingWithText(Context context, String tips) {
        showLoading(context, tips);
    }

    public static void showProgress(Context context, String tips) {
        showLoading(context, tips);
    }

    public static void showPostingToast(Context context, String tips) {
        // Shows the blocking loading dialog with tips as its text; it stays until a dismiss call.
        showLoading(context, tips);
    }

    public static void showToast(Context context, String tips) {
        // Shows the blocking loading dialog with tips, not a timed message, so it stays on screen
        // until a dismiss call.
        showLoading(context, tips);
    }

    public static void hideLoading() {
        // Closes only loadingDialog; loadMoreDialog needs dismissLoadMore or pauseAll.
        dismissLoading();
    }

    public static void dismissLoading(Context context) {
        // context is ignored; closing works on the static dialog alone.
        dismissLoading();
    }

    public static void dismissLoadingDialog() {
        dismissLoading();
    }

    public static void dismissProgress() {
        // Closes the shared loading dialog; nothing happens when none is held.
        dismissLoading();
    }

    public static void hideLoadingView() {
        dismissLoading();
    }

    public static void hideProgress() {
        dismissLoading();
    }

    public static void closeProgressDialog() {
        dismissLoading();
    }

    // Screens stop or go away: the static dialogs must not outlive them.
    public static void pauseAll() {
        // Both dismiss methods do nothing when their dialog field is null, so calling this with
        // nothing shown has no effect.
        dismissLoading();
        dismissLoadMore();
    }

    public static void pauseResources() {
        // Closes both loading dialogs through pauseAll.
        pauseAll();
    }

    public static void release() {
        // Closes both loading dialogs and clears their static fields.
        pauseAll();
    }

    public static void releaseResources() {
        pauseAll();
    }

    public static void startActivity(Context context, Class<?> cls) {
        // Same plain explicit start as openActivity, with no extras or flags.
        openActivity(context, cls);
    }

    public static void openLink(Context context, String shareUrl) {
        // Opens the web screen in share mode; a null context returns without starting it.
        openShareWeb(context, shareUrl);
    }

    public static String getUrlParam(String url, String param) {
        // Returns "" when param is absent; the value comes back undecoded.
        return getQueryParam(url, param);
    }

    public static void jumpToDetail(Context context, String target, String msgId, String fromUser, boolean needCloseCurrent) {
        // Same routing as openTarget; an empty or unknown target opens nothing.
        openTarget(context, target, msgId, fromUser, needCloseCurrent);
    }

    public static void openNativeResource(Context context, String target, String msgId, String fromUser, boolean needCloseCurrent) {
        // Same routing as openTarget, including the token check for chat.
        openTarget(context, target, msgId, fromUser, needCloseCurrent);
    }

    public static void openPostDialog(Activity currentActivity, String plate, boolean isAttach, FragmentManager fragmentManager) {
        // Shows the post-type picker; the choice goes to onPostTypeSelected.
        showCommunityPostDialog(currentActivity, plate, isAttach, fragmentManager);
    }

    public static void openPublish(Activity currentActivity, String plate, boolean isAttach, FragmentManager fragmentManager) {
        showCommunityPostDialog(currentActivity, plate, isAttach, fragmentManager);
    }

    public static void showPublishDialog(Activity currentActivity, String plate, boolean isAttach, FragmentManager fragmentManager) {
        showCommunityPostDialog(currentActivity, plate, isAttach, fragmentManager);
    }

    public static void animateGameSwitch(View clickedTabView, View notClickedTabView,
                                         View titleClicked, View titleNotClickedView,
                                         View titleLeft, View titleRight, boolean rightToLeft,
                                         Animation.AnimationListener animationListener) {
        // Same tab switch animation as animateSwitch, with the listener on the slide only.
        animateSwitch(clickedTabView, notClickedTabView, titleClicked, titleNotClickedView,
                titleLeft, titleRight, rightToLeft, animationListener);
    }

    public static UserRoleAdapter createActorAdapter(Context context, View parent, List<UserRoleModel> data) {
        // The adapter starts at index 0; a row tap shows the role popup.
        return createUserRoleAdapter(context, parent, data);
    }

    public static UserRoleAdapter createActorAdapter(Context context, View parent, List<UserRoleModel> data, int index) {
        // index is passed to the adapter as given; a row tap shows the role popup.
        return createUserRoleAdapter(context, parent, data, index);
    }

    public static UserRoleAdapter createRoleAdapter(Context context, View parent, List<UserRoleModel> data) {
        return createUserRoleAdapter(context, parent, data);
    }

    public static UserRoleAdapter buildActorAdapter(Context context, View parent, List<UserRoleModel> data) {
        return createUserRoleAdapter(context, parent, data);
    }

    public static void bindPlates(Context context, FlowLayout layout, List<PlateModel> data,
                                  String currentSelected, PlateSelectListener selectListener) {
        // Rebuilds the plate chips and resets the shared row width.
        bindPlateTags(context, layout, data, currentSelected, selectListener);
    }

    public static void showPlateList(Context context, FlowLayout layout, List<PlateModel> data,
                                     String currentSelected, PlateSelectListener selectListener) {
        // Rebuilds the plate chips; null or empty data leaves the layout empty.
        bindPlateTags(context, layout, data, currentSelected, selectListener);
    }

    public static void showPlateSelector(Context context, FlowLayout layout, List<PlateModel> data,
                                         String currentSelected, PlateSelectListener selectListener) {
        bindPlateTags(context, layout, data, currentSelected, selectListener);
    }

    public static void showPlates(Context context, FlowLayout layout, List<PlateModel> data,
                                  String currentSelected, PlateSelectListener selectListener) {
        bindPlateTags(context, layout, data, currentSelected, selectListener);
    }

    public static void bindTips(FragmentActivity activity, FlowLayout layout, NewsModel newsModel) {
        // Returns early on any null argument and keeps the previous tips.
        bindSecondTips(activity, layout, newsModel);
    }

    public static void showTips(FragmentActivity activity, FlowLayout layout, NewsModel newsModel) {
        // Rebuilds the tip chips and sizes the layout at 36dp per row.
        bindSecondTips(activity, layout, newsModel);
    }

    public static void showFastTalk(Context context, FlowLayout layout, List<FastTalkModel> data, SpXEditText editText) {
        // Clears the layout first; null or empty data leaves it empty.
        bindFastTalks(context, layout, data, editText);
    }

    public static void showFastTalkList(Context context, FlowLayout layout, List<FastTalkModel> data, SpXEditText editText) {
        bindFastTalks(context, layout, data, editText);
    }

    public static void showFastTalks(Context context, FlowLayout layout, List<FastTalkModel> data, SpXEditText editText) {
        bindFastTalks(context, layout, data, editText);
    }

    public static void loadImage(Context context, Uri uri, SimpleDraweeView imageView, int width, int height, int radius) {
        // width, height and radius are all given in dp.
        loadRoundedImage(context, uri, imageView, width, height, radius);
    }

    public static void loadResizedImage(Context context, Uri uri, SimpleDraweeView imageView, int width, int height, int radius) {
        // The image is decoded near the given dp size and its corners rounded.
        loadRoundedImage(context, uri, imageView, width, height, radius);
    }

    public static void setGoodsNameView(TextView textView, String data, int level) {
        // Levels 3 to 6 get their own color; others get the default.
        setTextWithLevelColor(textView, data, level);
    }

    public static void showGoodsDetail(FragmentManager fragmentManager, AuctionGoodsModel goodsModel, int type, String name) {
        // Opens the game item dialog; name travels as "gameId".
        showMineGameItems(fragmentManager, goodsModel, type, name);
    }

    // The DIN number font under the names the screens use.
    public static void setNumberTypeface(Context context, TextView textView) {
        // Each of these loads DIN-Bold.otf afresh on every call and skips null arguments.
        setDinBold(context, textView);
    }

    public static void setNumTypeFace(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void setNumberFont(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyNumberFont(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyBoldFont(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyFontStyle(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyLevelStyle(Context context, TextView textView) {
        // Only the typeface changes; the text and its color are left as they are.
        setDinBold(context, textView);
    }

    public static void bindLevelStyle(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void setLevelFont(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void setLevelStyle(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyTitleStyle(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyStyle(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyTypeface(Context context, TextView textView) {
        setDinBold(context, textView);
    }

    public static void applyTextStyle(Context context, TextView textView) {
        // Uses the medium DIN file rather than the bold one.
        setDinMedium(context, textView);
    }

    public static void applyTimeFont(Context context, TextView textView) {
        // Loads DIN-Medium.otf afresh on each call.
        setDinMedium(context, textView);
    }

    //=================================================Click===========================================================//
    /**
     * 帖子类型选择
     *
     * @param data 1 帖子 2 问题 3 投票
     */
    public static void onPostTypeSelected(Activity activity, String plate, int data) {
        // 1 reports the "Com_post" event and opens the post editor with plate and request code
        // 3223; 2 opens the question editor without plate; 3 opens the vote editor with plate.
        // Both of the last two use request code 100, and any other value does nothing.
        if (data==1) {
            UmengHelper.onEvent(activity,"Com_post");
            Intent post = new Intent(activity, PostActivity.class);
            post.putExtra("plate",plate);
            activity.startActivityForResult(post, 3223);
        } else if (data == 2) {
            Intent questionIntent = new Intent(activity,PostProblemActivity.class);
            activity.startActivityForResult(questionIntent,100);
        } else if (data == 3) {
            Intent voteIntent = new Intent(activity,PostVoteActivity.class);
            voteIntent.putExtra("plate",plate);
            activity.startActivityForResult(voteIntent,100);
        }
    }

    public static void onReloadClick(ViewGroup content, ReloadListener reloadListener, View v) {
        // The empty view is removed before the listener reloads; reloadListener must be non-null
        // here.
        removeEmptyView(content);
        reloadListener.onReload();
    }

    public static void onPlateClick(PlateSelectListener selectListener, PlateModel data, View v) {
        // A null listener makes the tap do nothing.
        if (selectListener != null) {
            selectListener.onSelect(data.getId());
        }
    }

    public static void onSecondTipClick(FragmentActivity activity, String tipText, String tipId, View v) {
        // Opens the tip's news list with the text and id captured when the chip was built.
        Intent intent = new Intent(activity, TipsNewsActivity.class);
        intent.putExtra("tipsName", tipText);
        intent.putExtra("tipsId", tipId);
        activity.startActivity(intent);
    }

    public static void onFastTalkClick(SpXEditText editText, FastTalkModel data, View v) {
        // Inserts at the selection end, or appends when the cursor is at or past the end. The
        // Editable is set back on the view, and the cursor moves past the inserted text, clamped
        // to the new length. Example: text "ab", cursor at 1, content "xy" gives "axyb" with the
        // cursor at 3.
        int oldPosition = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (text != null) {
            if (oldPosition < text.length()) {
                text.insert(oldPosition, data.getContent());
            } else {
                text.append(data.getContent());
            }
            editText.setText(text);
        }
        editText.setSelection(Math.min(oldPosition + data.getContent().length(),
                editText.getText().length()));
    }

    public static void onUserRoleItemClick(Context context, View parent, List data, View view, int position) {
        // data is a raw List here and goes to the popup as is; every role is shown whatever row
        // was tapped.
        showUserRolePopup(context, parent, data);
    }

}
