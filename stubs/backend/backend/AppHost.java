package backend;

import p7.ErrorHandler;
import p7.api;
import android.content.Context;

import java.io.IOException;

import utils.SpHelper;

/**
 * Points the app at a stand-in server: the "host" preference (NetUtils.getHost / BaseApi.getBaseUrl)
 * the "versionCheckUrl" preference (NetUtils.postShare, the version check) and the pay framework's
 * "payHost" preference (PayCore.init).
 */
public class AppHost {

    /** Starts the stand-in on a free port with the default seed and points the app at it. */
    public static StandInServer start(Context context) throws IOException {
        // A new start: the app state singleton is made afresh, as in a new process (tests share one JVM).
        api.instance = null;
        // A toast an earlier run posted but never showed would keep ErrorHandler's guard up.
        ErrorHandler.toastShowing = false;
        ErrorHandler.lastMessage = null;
        StandInServer server = StandInServer.fromDefaultSeed().start(0);
        pointAt(context, server);
        return server;
    }

    public static void pointAt(Context context, StandInServer server) {
        SpHelper.put(context, SpHelper.HOST, server.baseUrl());
        SpHelper.put(context, "versionCheckUrl", server.baseUrl() + "/shareApi/serverUrl");
        SpHelper.put(context, "payHost", server.baseUrl());
    }
}
