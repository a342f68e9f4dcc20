/*
 * Helpers shared by the news list screens: recording what was read, hiding items, sharing, and
 * sending users to the post or login screen. A read is uploaded to the server when a token is held
 * and then saved in the local browse database with a flag saying whether the upload succeeded;
 * without a token it is only saved locally. The blacklist path asks for confirmation, removes the
 * item from the adapter, stores it as blacklisted with status 0, and flips that to 1 once the
 * server accepts it. Sharing builds a share payload and a dialog whose forward button leads to the
 * post screen, or to login when no token is held.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.PostForwardActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.adapter.news.NewsVideoAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;
import com.rennotix.autochesstools.model.news.BlackNews;
import com.rennotix.autochesstools.model.news.HistoryLoadModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.model.news.NewsTipsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.AppConfig;
import p7.api;

import db.BlackNewsDbHelper;
import db.BrowserNewsDb;

public class NewsUtils {

    /**
     * Returns the index of the first news tip whose layout style equals the argument, or the
     * argument itself when no tip matches or no tips are loaded. Example: tips with styles 3, 1, 2
     * give 0 for an argument of 3 and 2 for an argument of 2, while 5, matching nothing, comes
     * back as 5.
     */
    public static int findTipIndex(int count) {
        if (api.getInstance().getNewsTips() != null && api.getInstance().getNewsTips().getTipResponse() != null) {
            for (int i = 0; i < api.getInstance().getNewsTips().getTipResponse().size(); i++) {
                NewsTipsModel model = api.getInstance().getNewsTips().getTipResponse().get(i);
                if (model.getLayoutStyle() == count) {
                    return i;
                }
            }
        }

        return count;
    }

    /**
     * Starts login for a result with request code 100, so the calling activity receives the
     * outcome in its onActivityResult under that code.
     */
    public static void openLogin(FragmentActivity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The item is blacklisted before removal because its model must be read while it is still at
     * that position; position must be a valid index into the adapter's data. Both the item-removed
     * and the full data-changed notifications are sent.
     */
    public static void removeNewsItem(NewsAdapter newsAdapter, int position) {
        addToBlackList(newsAdapter.getData().get(position));
        newsAdapter.getData().remove(position);
        newsAdapter.notifyItemRemoved(position);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as removeNewsItem, applied to the video adapter's list.
     */
    public static void removeNewsVideoItem(NewsVideoAdapter newsAdapter, int position) {
        addToBlackList(newsAdapter.getData().get(position));
        newsAdapter.getData().remove(position);
        newsAdapter.notifyItemRemoved(position);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * A null context or news does nothing. Without a token the read is saved locally at once with
     * an empty user id and isLoad 0; with a token the local save waits for the upload callback, so
     * it happens asynchronously.
     */
    public static void recordNewsHistory(Context mContext, NewsModel news, String channel) {
        if (news == null || mContext == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(api.getInstance().getToken())) {
                saveBrowseRecord(news, "", channel, 0);
            } else {
                // The user id from preferences is sent with the upload and also stored in the
                // local record.
                String userId = (String) SpHelper.get(mContext, "userId", "");
                List<HistoryLoadModel> models = new ArrayList<>();
                // The read time is sent in whole seconds, matching the browse time the local
                // record stores.
                HistoryLoadModel chessModel = new HistoryLoadModel(news.getResourceCode(),
                        System.currentTimeMillis() / 1000, news.getType(), userId, news.getGameSerialNo());
                models.add(chessModel);
                api.uploadHistoryRecords(models, new api.Callback() {
                    @Override
                    public void onSuccess(Object url, String response) {
                        Log.e("NewsUtils", "doLoadingNews:" + response);
                        RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                        // isLoad becomes 1 only when the server answers errno 200; any other
                        // answer or a network failure stores 0, so the local row shows whether the
                        // server holds this read.
                        if (requestModel.getErrno() == 200) {
                            saveBrowseRecord(news, userId, channel, 1);
                        } else {
                            saveBrowseRecord(news, userId, channel, 0);
                        }
                    }

                    @Override
                    public void onFailure(Object url, Exception exception) {
                        saveBrowseRecord(news, userId, channel, 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirm dialog and removes the item only when confirm is tapped; the position is
     * captured now and used unchanged at that moment. Null arguments return without showing a
     * dialog.
     */
    @SuppressLint("NotifyDataSetChanged")
    public static void blacklistNews(FragmentActivity fragmentActivity, FragmentManager fragmentManager, NewsAdapter adapter, int position) {
        if (fragmentManager == null || fragmentActivity == null || adapter == null) {
            return;
        }
        try {
            PubConfirmDialogFragment confirmDialogFragment = new PubConfirmDialogFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("contentTx", fragmentActivity.getString(R.string.hh_blackList_news));
            confirmDialogFragment.setConfirmListener(() -> {
                removeNewsItem(adapter, position);
            });
            confirmDialogFragment.setArguments(mBundle);
            confirmDialogFragment.show(fragmentManager, PubConfirmDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video-list counterpart of blacklistNews, removing the item through removeNewsVideoItem.
     */
    @SuppressLint("NotifyDataSetChanged")
    public static void blacklistNewsVideo(FragmentActivity fragmentActivity, FragmentManager fragmentManager, NewsVideoAdapter adapter, int position) {
        if (fragmentManager == null || fragmentActivity == null || adapter == null) {
            return;
        }
        try {
            PubConfirmDialogFragment confirmDialogFragment = new PubConfirmDialogFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("contentTx", fragmentActivity.getString(R.string.hh_blackList_news));
            confirmDialogFragment.setConfirmListener(() -> {
                removeNewsVideoItem(adapter, position);
            });
            confirmDialogFragment.setArguments(mBundle);
            confirmDialogFragment.show(fragmentManager, PubConfirmDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the local browse row from the news item and writes it to the browse database using
     * the application context. isLoad records whether the server upload succeeded (1) or not (0).
     */
    public static void saveBrowseRecord(NewsModel news, String userId, String channel, int isLoad) {
        BrowserNewsModel browserNewsModel = new BrowserNewsModel();
        browserNewsModel.setAppid(HeiHeApplication.getInstance().getPackageName());
        browserNewsModel.setLanguage(api.getInstance().getLanguage());
        browserNewsModel.setAuthor(news.getUserName());
        browserNewsModel.setResourceCode(news.getResourceCode());
        browserNewsModel.setType(channel);
        browserNewsModel.setIsload(isLoad);
        browserNewsModel.setUserId(userId);
        browserNewsModel.setTitle(news.getTitle());
        browserNewsModel.setGameSerialNo(news.getGameSerialNo());
        // Seconds since the epoch, like the uploaded read time.
        browserNewsModel.setBrowseTime(System.currentTimeMillis() / 1000);
        // The first image stands for the item; an absent or empty image list stores an empty
        // string rather than null.
        if (news.getImgList() != null && news.getImgList().size() > 0) {
            browserNewsModel.setPic(news.getImgList().get(0));
        } else {
            browserNewsModel.setPic("");
        }
        BrowserNewsDb.saveBrowse(HeiHeApplication.getInstance().getApplicationContext(), browserNewsModel);
    }

    public static void addToBlackList(NewsModel newsModel) {
        // Status 0 marks an entry the server has not confirmed yet; the time here is in
        // milliseconds, unlike the second-based browse times.
        BlackNews blackNews = new BlackNews(newsModel.getId(), 0, System.currentTimeMillis(), newsModel.getTitle());
        // 先保存到本地数据库
        BlackNewsDbHelper.saveBlackNews(blackNews);

        // 调用黑名单接口
        api.addBlackTopics(Collections.singletonList(newsModel.getId()), new api.Callback() {
            @Override
            public void onSuccess(Object url, String response) {
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    KLogger.log("已拉黑。。");
                    // Only a server errno of 200 moves the stored entry to status 1; other answers
                    // and failures leave it at 0 in the database.
                    blackNews.setStatus(1);
                    BlackNewsDbHelper.updateBlackNews(blackNews);
                }
            }

            @Override
            public void onFailure(Object url, Exception exception) {

            }
        });
    }

    /**
     * A null activity does nothing. Without a token the user is sent to login instead, so
     * forwarding requires a signed-in user.
     */
    public static void openPost(FragmentActivity activity, NewsModel model) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            openLogin(activity);
        } else {
            Intent intent = new Intent(activity, PostForwardActivity.class);
            intent.putExtra("model", model);
            // The post screen receives the news model under "model" and the type "topic".
            intent.putExtra("type", "topic");
            activity.startActivity(intent);
        }
    }


    /**
     * Null news, activity or manager returns without a dialog. Any exception while the dialog is
     * being built is printed and swallowed.
     */
    public static void shareNews(FragmentManager fragmentManager, FragmentActivity mContext, NewsModel news, int homeType) {
        if (news == null || mContext == null || fragmentManager == null) {
            return;
        }

        try {
            String pic = "";
            // The first image, passed through ImageLoader.formatImageUrl, becomes imgPath; with no
            // images imgPath stays empty.
            if (news.getImgList() != null && news.getImgList().size() > 0) {
                String imgUrl = news.getImgList().get(0);
                pic = (String) ImageLoader.formatImageUrl(imgUrl);
            }

            String shareUrl;
            // homeType 1 selects the article base URL and any other value selects the video one.
            // The resource code is appended directly, followed by language and game serial as
            // query parameters; for example, code R1, language en and serial 7 give the base
            // followed by "R1&language=en&gameSerialNo=7".
            if (homeType == 1) {
                shareUrl = AppConfig.articleShareUrl + news.getResourceCode() + "&language=" + api.getInstance().getLanguage() + "&gameSerialNo=" + news.getGameSerialNo();
            } else {
                shareUrl = AppConfig.videoShareUrl + news.getResourceCode() + "&language=" + api.getInstance().getLanguage() + "&gameSerialNo=" + news.getGameSerialNo();
            }
            JSONObject shareInfo = new JSONObject();
            // An empty title and an empty author name both fall back to the same no-title string.
            shareInfo.put("title", TextUtils.isEmpty(news.getTitle()) ? mContext.getString(R.string.hh_share_no_title) : news.getTitle());
            shareInfo.put("desc", TextUtils.isEmpty(news.getUserName()) ? mContext.getString(R.string.hh_share_no_title) : news.getUserName());
            shareInfo.put("target", shareUrl);
            shareInfo.put("imgPath", pic);
            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ShareInfo", shareInfo.toJSONString());
            bundle.putBoolean("ShowShare", true);
            bundle.putBoolean("ShowForward", true);
            fragment.setArguments(bundle);
            // Forward goes through onForwardClick and so passes the same login check as openPost.
            fragment.setOnForwardClickListener(() -> {
                onForwardClick(mContext, news);
            });
            fragment.show(fragmentManager, ShareDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png"; String.split drops
     * trailing empty parts, so "a/b/" gives "b". Null or empty input gives an empty string, and a
     * URL with no slash comes back whole.
     */
    public static String lastPathSegment(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] strings = url.split("/");
            return strings[strings.length - 1];
        }
        return "";
    }

    public static void onForwardClick(FragmentActivity mContext, NewsModel news) {
        openPost(mContext, news);
    }

    // The names the news screens call these by.
    public static void recordRead(Context mContext, NewsModel news, String channel) {
        recordNewsHistory(mContext, news, channel);
    }

    public static void saveHistory(Context mContext, NewsModel news, String channel) {
        recordNewsHistory(mContext, news, channel);
    }

    public static void share(FragmentManager fragmentManager, FragmentActivity mContext, NewsModel news, int homeType) {
        shareNews(fragmentManager, mContext, news, homeType);
    }

    public static void showShareDialog(FragmentManager fragmentManager, FragmentActivity mContext, NewsModel news, int homeType) {
        shareNews(fragmentManager, mContext, news, homeType);
    }

    public static void showDelete(FragmentActivity fragmentActivity, FragmentManager fragmentManager, NewsAdapter adapter, int position) {
        blacklistNews(fragmentActivity, fragmentManager, adapter, position);
    }

    /**
     * The key is the last path segment of the URL.
     */
    public static String toKey(String url) {
        return lastPathSegment(url);
    }

    /** The news tab of a tip channel (the index findTipIndex gives). */
    public static int getNewsChannel(int channel) {
        return findTipIndex(channel);
    }

    /**
     * Whether the notice dialog is due: always, unless "don't show again today" was ticked today
     * (the dialog's show flag is false and its day key holds today's date).
     */
    public static boolean shouldShowNotice(Context context) {
        // The value is read as an Object with TRUE as the default, so a missing entry counts as
        // showing; only an explicit FALSE can suppress the dialog.
        Object show = SpHelper.get(context, SpHelper.getTodayNoticeShowKey(context), Boolean.TRUE);
        String day = (String) SpHelper.get(context, SpHelper.getTodayNoticeTimeKey(context), "");
        // Today is formatted in the device's default time zone and has to match the same
        // yyyy-MM-dd pattern stored under the day key.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        return !(Boolean.FALSE.equals(show) && today.equals(day));
    }
}
