/*
 * Wraps the push agent for binding an account. init must run first; it stores the agent in a
 * static field, and until then setAlias and addTag return without doing anything. Both calls are
 * asynchronous and only log their outcome.
 */
package b8;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.PushAgent;

import utils.KLogger;

/**
 * Binds the push channel to the signed-in user: the user id as the alias, the game as a tag, so a
 * push can be sent to one user or to the players of one game.
 */
public class PushHelper {

    /** The alias type the app registers user ids under (as BaseBaseActivity.setPushAlias does). */
    public static final String ALIAS_TYPE = "Pocket_Dragonest";

    /**
     * Null until init runs; shared by every caller.
     */
    public static PushAgent pushAgent;

    /** Called once push is registered (UmengHelper.init). */
    public static void init(Context context) {
        pushAgent = PushAgent.getInstance(context.getApplicationContext());
    }

    public static void setAlias(String userId, String gameType) {
        // An empty user id is skipped, so no alias is registered without a user.
        if (pushAgent == null || TextUtils.isEmpty(userId)) {
            return;
        }
        pushAgent.setAlias(userId, ALIAS_TYPE, (isSuccess, message) ->
                KLogger.log("setAlias " + gameType + " isSuccess==" + isSuccess + ",message==" + message));
    }

    public static void addTag(String userId, String gameType) {
        // Only the game type is required here; the user id is used for the log line alone.
        if (pushAgent == null || TextUtils.isEmpty(gameType)) {
            return;
        }
        pushAgent.getTagManager().addTags((isSuccess, result) ->
                KLogger.log("addTag " + userId + " isSuccess==" + isSuccess + ",result==" + result), gameType);
    }
}
