/*
 * Reports daily tasks to the server only as often as each task needs, using per-user records kept
 * in preferences. Each task has a subType and two preference maps keyed by user id: one holds the
 * date of the last accepted report as yyyy-MM-dd, and the other holds the progress count as a
 * string. reportTask reads the task's required count from the api's sign task list, skips the call
 * when today's record already shows the task done, and otherwise reports; the server callback then
 * writes today's date and the progress back. Sign-in uses the same date check with its own key and
 * shows a reward dialog. The many one-line methods at the end are aliases that route screen events
 * to these reports.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import utils.KLogger;
import utils.SpHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.fragment.mine.SignSuccessDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.SignTaskModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import p7.api;

public class SignTaskUtils {

    /**
     * True only when the user's date entry equals today and the stored count reaches num. An entry
     * from another day resets the count to 0 and returns false, and a missing entry or a parse
     * failure also gives false. Example: date today, count "2" and num 3 give false; count "3"
     * gives true.
     */
    public static boolean isTaskFinished(Activity activity, String userId, int num, String keyTime, String keyNum) {
        boolean isFinished = false;
        try {
            KLogger.log("===checkTaskFinish===");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Map<String, String> map = SpHelper.getMap(activity, keyTime);
            if (map != null) {
                if (map.containsKey(userId)) {
                    String lastTime = map.get(userId);
                    KLogger.log("lastTime==" + lastTime);
                    String nowDate = sdf.format(new Date());
                    // 比较是不是同一天
                    if (nowDate.equals(lastTime)) {
                        Map<String, String> numbers = SpHelper.getMap(activity, keyNum);
                        if (numbers != null) {
                            if (numbers.containsKey(userId)) {
                                KLogger.log("numbers==" + Integer.parseInt(numbers.get(userId)));
                                if (Integer.parseInt(numbers.get(userId)) >= num) {
                                    isFinished = true;
                                }
                            }
                        }
                    } else {
                        // The reset happens on the first check of a new day, so yesterday's count
                        // does not carry into today.
                        saveTaskCount(activity, userId, 0, keyNum);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFinished;
    }

    /**
     * Tasks absent from the server list get -1 and are skipped. A required count of 1 is tracked
     * by date alone, while larger counts also compare the stored progress. Nothing is sent once
     * today's record shows the task done.
     */
    public static void reportTask(Activity activity, int subType, String keyTime, String keyNum) {
        try {
            String userId = (String) SpHelper.get(activity, "userId", "");
            int num = getRequiredCount(subType);
            if (num < 1) {
                return;
            }

            if (num == 1) {
                if (isNotDoneToday(activity, userId, keyTime)) {
                    sendSingleTask(activity, userId, subType, keyTime);
                }
            } else {
                if (!isTaskFinished(activity, userId, num, keyTime, keyNum)) {
                    sendMoreTask(activity, userId, num, subType, keyTime, keyNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Experience of the first task with subType 4, or 70 when the list is missing, empty or has no
     * such task.
     */
    public static int getSubType4Exp() {
        int defaultExp = 70;
        if (api.getInstance().getSignTaskList() != null && api.getInstance().getSignTaskList().size() > 0) {
            for (SignTaskModel task : api.getInstance().getSignTaskList()) {
                if (task.getSubType() == 4) {
                    return task.getExp();
                }
            }
        }
        return defaultExp;
    }

    /**
     * Required count of the first task with the given subType, or -1 when none is found or reading
     * the list throws; reportTask treats anything below 1 as nothing to report.
     */
    public static int getRequiredCount(int subType) {
        int required = -1;
        try {
            if (api.getInstance().getSignTaskList() != null && api.getInstance().getSignTaskList().size() > 0) {
                for (SignTaskModel task : api.getInstance().getSignTaskList()) {
                    if (task.getSubType() == subType) {
                        return task.getRequired();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return required;
    }

    /**
     * Same lookup as getSubType4Exp but for subType 3, defaulting to 10; showSignSuccess puts this
     * value in its dialog.
     */
    public static int getSubType3Exp() {
        int defaultExp = 10;
        if (api.getInstance().getSignTaskList() != null && api.getInstance().getSignTaskList().size() > 0) {
            for (SignTaskModel task : api.getInstance().getSignTaskList()) {
                if (task.getSubType() == 3) {
                    return task.getExp();
                }
            }
        }
        return defaultExp;
    }

    /**
     * On a new day, or with no stored sign date, the flag is reset to true and true is returned;
     * on the stored sign date itself the stored flag decides, defaulting to true. Errors also give
     * true.
     */
    public static boolean shouldShowSignFlag(Context mContext) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowDate = sdf.format(new Date());
            String lastDate = (String) SpHelper.get(mContext, SpHelper.getSignDateKey(mContext), "");
            if (TextUtils.isEmpty(lastDate) || !nowDate.equals(lastDate)) {
                SpHelper.put(mContext, SpHelper.getSignFlagKey(mContext), true);
                return true;
            }

            Object obj = SpHelper.get(mContext, SpHelper.getSignFlagKey(mContext), true);
            if (obj != null) {
                return (boolean) obj;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True when the user has no date entry under the key or the entry is not today's date; false
     * only for an entry equal to today. Exceptions give true, so a read failure leads to a fresh
     * report.
     */
    public static boolean isNotDoneToday(Context mContext, String userId, String key) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Map<String, String> map = SpHelper.getMap(mContext, key);
            if (map != null) {
                if (map.containsKey(userId)) {
                    String lastTime = map.get(userId);
                    String nowDate = sdf.format(new Date());
                    // 比较是不是同一天
                    return !nowDate.equals(lastTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends num, the required count, with the progress update. errno 200 stores today's date and
     * the progress the server returns in data; errno 10102 also stores today's date but records
     * num itself, so isTaskFinished then sees the task as complete. Other answers and failures
     * store nothing, so the next call reports again.
     */
    public static void sendMoreTask(Activity activity, String userId, int num, int subType, String keyTime, String keyNum) {
        KLogger.log("===sendMoreTask===");
        try {
            api.updateTaskProgress(subType, num, new api.Callback() {
                @Override
                public void onSuccess(Object url, String response) {
                    KLogger.log("doTaskReport：" + response);
                    RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        markTaskDoneToday(activity, userId, keyTime);
                        SignTaskModel task = JSON.parseObject(requestModel.getData(), SignTaskModel.class);
                        if (task != null) {
                            recordTaskCount(activity, userId, task.getProgress(), keyNum);
                        }
                    } else if (requestModel.getErrno() == 10102) {
                        markTaskDoneToday(activity, userId, keyTime);
                        recordTaskCount(activity, userId, num, keyNum);
                    }
                }

                @Override
                public void onFailure(Object url, Exception exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the task done today on errno 200 or 10102; other answers and failures leave the date
     * unchanged, so a later call retries.
     */
    public static void sendSingleTask(Activity activity, String userId, int subType, String key) {
        try {
            KLogger.log("===sendSingleTask===");
            api.updateTaskProgress(subType, 1, new api.Callback() {
                @Override
                public void onSuccess(Object url, String response) {
                    KLogger.log("doTaskReport：" + response);
                    RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        markTaskDoneToday(activity, userId, key);
                    } else if (requestModel.getErrno() == 10102) {
                        markTaskDoneToday(activity, userId, key);
                    }
                }

                @Override
                public void onFailure(Object url, Exception exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog receives the subType 3 experience under "exp".
     */
    public static void showSignSuccess(FragmentActivity activity) {
        SignSuccessDialogFragment dialogFragment = new SignSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("exp", SignTaskUtils.getSubType3Exp());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(activity.getSupportFragmentManager(), SignSuccessDialogFragment.class.getSimpleName());
    }

    /**
     * Read-modify-write of the whole map: other users' counts are kept, and this user's count is
     * overwritten with num as a string.
     */
    public static void saveTaskCount(Activity activity, String userId, int num, String key) {
        try {
            Map<String, String> saveMap = SpHelper.getMap(activity, key);
            if (saveMap == null) {
                saveMap = new HashMap<>();
            }
            saveMap.put(userId, String.valueOf(num));
            SpHelper.saveMap(activity, key, saveMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores today's date for the user in the same pattern the checks compare against; other
     * users' entries are kept.
     */
    public static void markTaskDoneToday(Context mContext, String userId, String key) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Map<String, String> saveMap = SpHelper.getMap(mContext, key);
            if (saveMap == null) {
                saveMap = new HashMap<>();
            }
            saveMap.put(userId, sdf.format(new Date()));
            SpHelper.saveMap(mContext, key, saveMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a token nothing is reported; subType 5 uses the read date and count keys.
     */
    public static void reportTodayRead(Activity activity) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            return;
        }
        reportTask(activity, 5, "todayReadTime", "todayReadNum");
    }

    /**
     * subType 6 with the share keys; skipped without a token.
     */
    public static void reportTodayShare(Activity activity) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            return;
        }
        reportTask(activity, 6, "todayShareTime", "todayShareNum");
    }

    /**
     * Signs in only when the sign date is not today. errno 200 stores the date and shows the
     * success dialog; errno 10101 stores the date without a dialog; any other answer leaves the
     * date unset, so the next call tries again.
     */
    public static void signToday(FragmentActivity activity) {
        try {
            String userId = (String) SpHelper.get(activity, "userId", "");
            if (isNotDoneToday(activity, userId, "todaySignTime")) {
                api.signGroup(new api.Callback() {
                    @Override
                    public void onSuccess(Object url, String response) {
                        KLogger.log("doUserSign：" + response);
                        RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            markTaskDoneToday(activity, userId, "todaySignTime");
                            showSignSuccess(activity);
                        } else if (requestModel.getErrno() == 10101) {
                            markTaskDoneToday(activity, userId, "todaySignTime");
                        }
                    }

                    @Override
                    public void onFailure(Object url, Exception exception) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subType 10 with the start keys; skipped without a token.
     */
    public static void reportTodayStart(Activity activity) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            return;
        }
        reportTask(activity, 10, "todayStartTime", "todayStartNum");
    }

    /**
     * subType 7; unlike the read, share and start reports, this one has no token check before
     * reportTask.
     */
    public static void reportTodayThumb(Activity activity) {
        reportTask(activity, 7, "todayThumbTime", "todayThumbNum");
    }

    /**
     * Forwards to saveTaskCount; the progress callback uses it to store the count the server
     * returned.
     */
    public static void recordTaskCount(Activity activity, String userId, int progress, String key) {
        saveTaskCount(activity, userId, progress, key);
    }

    /**
     * subType 11 with the comment keys.
     */
    public static void reportTodayComment(Activity activity) {
        reportTask(activity, 11, "todayCommentTime", "todayCommentNum");
    }

    /**
     * subType 9 with the follow keys.
     */
    public static void reportTodayFollow(Activity activity) {
        reportTask(activity, 9, "todayFollowTime", "todayFollowNum");
    }

    /**
     * subType 12 with the post keys.
     */
    public static void reportTodayPost(Activity activity) {
        reportTask(activity, 12, "todayPostTime", "todayPostNum");
    }

    // The names the screens report daily tasks by.

    public static void reportVisit(Activity activity) {
        // Each method from here on forwards unchanged to one report method, so every read alias
        // counts toward the same subType 5 task.
        reportTodayRead(activity);
    }

    public static void reportEnter(Activity activity) {
        reportTodayRead(activity);
    }

    public static void onCreated(Activity activity) {
        reportTodayRead(activity);
    }

    public static void initTracker(Activity activity) {
        reportTodayRead(activity);
    }

    public static void onPageResume(Activity activity) {
        reportTodayRead(activity);
    }

    public static void onResume(Activity activity) {
        reportTodayRead(activity);
    }

    public static void trackPageView(Activity activity) {
        reportTodayRead(activity);
    }

    public static void onPageEnter(Activity activity) {
        reportTodayRead(activity);
    }

    /**
     * Each comment alias reports the subType 11 task.
     */
    public static void reportComment(Activity activity) {
        reportTodayComment(activity);
    }

    public static void onCommentPosted(Activity activity) {
        reportTodayComment(activity);
    }

    public static void notifyCommentPosted(Activity activity) {
        reportTodayComment(activity);
    }

    public static void trackComment(Activity activity) {
        reportTodayComment(activity);
    }

    public static void playCommentEffect(Activity activity) {
        reportTodayComment(activity);
    }

    /**
     * Each follow alias reports the subType 9 task.
     */
    public static void reportFollow(Activity activity) {
        reportTodayFollow(activity);
    }

    public static void onFollowed(Activity activity) {
        reportTodayFollow(activity);
    }

    public static void trackFollow(Activity activity) {
        reportTodayFollow(activity);
    }

    public static void playFollowEffect(Activity activity) {
        reportTodayFollow(activity);
    }

    /**
     * Each thumb alias reports the subType 7 task.
     */
    public static void reportThumb(Activity activity) {
        reportTodayThumb(activity);
    }

    public static void playThumbEffect(Activity activity) {
        reportTodayThumb(activity);
    }

    /**
     * Each publish alias reports the subType 12 task.
     */
    public static void notifyPublished(Activity activity) {
        reportTodayPost(activity);
    }

    public static void onPostSuccess(Activity activity) {
        reportTodayPost(activity);
    }

    /**
     * Routes to the start report, subType 10.
     */
    public static void updateSignTasks(Activity activity) {
        reportTodayStart(activity);
    }
}
