/*
 * Looks up the GamerCenter that api holds on every call and skips the report while it is null.
 * reportUser passes the user id to Login, and reportGame sends the game type as a "game" event.
 */
package stats;

import com.weltazo.tool.GamerCenter;

import p7.api;

/**
 * Sign-in reports to the game-data SDK (GamerCenter, kept in the app state once started): the
 * account that signed in, and the game it signed in for. Nothing is reported before the SDK runs.
 */
public class UserStats {

    public static void reportUser(String userId, String gameType) {
        GamerCenter gamerCenter = api.getInstance().getGamerCenter();
        if (gamerCenter != null) {
            gamerCenter.Login(userId);
        }
    }

    public static void reportGame(String userId, String gameType) {
        GamerCenter gamerCenter = api.getInstance().getGamerCenter();
        if (gamerCenter != null) {
            gamerCenter.OtherEvent("game", gameType);
        }
    }
}
