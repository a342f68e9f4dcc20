/*
 * Reads the stored user id and game type from preferences and looks up the cached config row for
 * that game, this package, the user and type 7. It then parses that row's JSON into the user held
 * in memory.
 */
package util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.db.ConfigDbModel;

import db.ConfigDb;
import p7.api;
import utils.SpHelper;

/**
 * Brings back a stored login at start: the user's profile as last fetched (cached by the home
 * screen under type 7 for the game and user) becomes the app state's user until it is fetched again.
 */
public class SessionHelper {

    public static void restoreSession() {
        Context context = HeiHeApplication.getInstance();
        String userId = (String) SpHelper.get(context, SpHelper.USER_ID, "");
        // No stored user id means no signed-in user, so nothing is restored.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String gameType = (String) SpHelper.get(context, SpHelper.GAME_TYPE, SpHelper.GAME_TYPE_1001);
        ConfigDbModel cached = ConfigDb.queryConfigByAppUser(gameType, context.getPackageName(), userId, 7);
        // A missing row or empty content leaves the current user as it was.
        if (cached != null && !TextUtils.isEmpty(cached.getJsonContent())) {
            api.getInstance().setUserInfo(JSON.parseObject(cached.getJsonContent(), LYUserInfoModel.class));
        }
    }
}
