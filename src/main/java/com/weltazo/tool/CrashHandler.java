/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was set before it. On a crash it builds a text log from the message and stack frames,
 * passes the log to an optional callback, and then hands the exception to the earlier handler.
 * getInstance creates and initialises the single instance only on its first call, so the context
 * and callback passed to later calls are ignored.
 */
package com.weltazo.tool;

import android.content.Context;

/**
 * 项目中异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;             //单例
    private Context context;                            //程序的Context对象
    private Thread.UncaughtExceptionHandler defaultHandler;                    //系统默认的UncaughtException处理类
    private String tag = this.getClass().getSimpleName();
    private String logFileName = "erroLog.cr";
    private ClientContext logCallback = null;

    private CrashHandler() {
    }

    // 保证只会同时存在一个 CrashHandler 实例.
    public static CrashHandler getInstance(Context context, ClientContext logCallback) {
        Logd.e("sendData", "init calling....");
        if (instance == null) {
            instance = new CrashHandler();
            instance.initCrash(context, logCallback); // 初始化
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initCrash(Context context, ClientContext logCallback) {
        Logd.e("sendData", "initCrash calling....");
        // 初始化
        this.context = context;
        // This must be read before the next line replaces it; otherwise the earlier handler would
        // be lost and crashes could not be passed on.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 当前的默认处理类
        Thread.setDefaultUncaughtExceptionHandler(this);

        // A null callback leaves any callback set earlier in place.
        if (logCallback != null) {
            this.logCallback = logCallback;
        }
    }

    /**
     * 当程序中有未被捕获的异常发生时，系统将自动调用该方法
     *
     * @param thread    出现未捕获异常的线程
     * @param throwable 异常对象
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logd.e("sendData", "uncaughtException calling....");
        if (null == throwable) {
            Logd.d(tag, "异常捕获到数据为空，无法处理");
            return;
        }

        // 未捕获异常
        if (defaultHandler != null) {
            throwable.printStackTrace();

            String errorLog = "";
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] elements = throwable.getStackTrace();
            // The message comes first and prints as "null" when the throwable has none; one stack
            // frame per line follows.
            sb.append(throwable.getMessage() + "\n");
            for (int i = 0; i < elements.length; i++) {
                sb.append(elements[i] + "\n");
            }
            errorLog = sb.toString();

            if (logCallback != null) {
                logCallback.onCrash(errorLog);
            }
            defaultHandler.uncaughtException(thread, throwable);  // 异常交给系统处理
        }
    }

}
