/*
 * Returns the server string the pages send, falling back to the empty default when no bind user is
 * loaded or the bind user carries no server.
 */
package utils;

import com.rennotix.autochesstools.model.mine.BindUserModel;

/**
 * The game server of the account the record and rank pages show: the current bind user's server
 * (CommonUtils.getBindUser: the chosen role, else the default one of the loaded roles), else the
 * default server.
 */
public class ServerUtils {

    /**
     * No account chosen: the pages send an empty server, as MainRecordFragment does once its bind
     * user is cleared.
     */
    public static String getDefaultServer() {
        return "";
    }

    /**
     * Both null checks are needed, because a bind user can exist with a null server; either case
     * returns getDefaultServer rather than null.
     */
    public static String getServer() {
        BindUserModel bindUser = CommonUtils.getBindUser();
        if (bindUser == null || bindUser.getServer() == null) {
            return getDefaultServer();
        }
        return bindUser.getServer();
    }
}
