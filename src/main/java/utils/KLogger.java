/*
 * Logging facade whose many public methods each go through one wrapper into print, printDebug,
 * writeFileLog or printStack. Those call buildHeader, which reads the caller's stack frame to
 * build a tag, a message and a "(File.java:line)#method" header. print exits while the enabled
 * flag is off and otherwise routes by type: JSON to JsonPrinter, XML to XmlPrinter, the other
 * levels to LogPrinter. The flag and the tag rule are static state set by init or setEnabled.
 * printDebug skips the flag check, and writeFileLog sends its output to FilePrinter.
 */
package utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import printer.FilePrinter;
import printer.JsonPrinter;
import printer.LogPrinter;
import printer.XmlPrinter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class KLogger {
    // Java文件名后缀
    private static final String JAVA_SUFFIX = ".java";

    // log级别
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int ASSERT = 6;
    /**
     * print sends JSON and XML to their own printers and passes the other six values to LogPrinter
     * as the level.
     */
    public static final int JSON = 7;
    public static final int XML = 8;

    // 调用栈偏移量
    public static final int STACK_ERROR = 5;
    /**
     * A smaller offset, used by printStack.
     */
    public static final int STACK_WARN = 4;

    // 日志前缀
    private static final String PARAM_LABEL = "Param";
    private static final String NULL_LABEL = "null";
    private static final String EXECUTE_MESSAGE = "execute";
    private static final String NULL_OBJECT_MESSAGE = "Log with null object";

    // 默认日志log标签
    private static final String DEFAULT_TAG = "KLog";
    /**
     * When useDefaultTag is false, customTag replaces every tag, even a tagStr the caller passes
     * explicitly.
     */
    private static String customTag;
    private static boolean useDefaultTag = true;
    /**
     * Starts false, so nothing but printDebug output appears until init or setEnabled turns
     * logging on.
     */
    private static boolean enabled;

    /**
     * 初始化配置
     *
     * @param enabled   日志开关标识
     * @param customTag 用户自定义标签, 如果传入为空, 则使用系统默认的标签
     */
    public static void init(boolean enabled, @Nullable String customTag) {
        KLogger.enabled = enabled;
        KLogger.customTag = customTag;
        // An empty or null customTag keeps per-call tags; any other value makes it the only tag
        // used.
        KLogger.useDefaultTag = TextUtils.isEmpty(customTag);
    }

    /**
     * 单独控制日志开关标识
     *
     * @param enabled   日志开关标识
     */
    public static void setEnabled(boolean enabled) {
        KLogger.enabled = enabled;
    }

    /**
     * 格式化对象
     *
     * @param objects 对象
     * @return 格式化后的字符串
     */
    public static String formatObjects(Object... objects) {
        // With two or more values each gets its own line: ("a", null) gives "\nParam[0] =
        // a\nParam[1] = null\n". One value is printed alone, and no values give "null".
        if (objects.length > 1) {
            StringBuilder msg = new StringBuilder();
            msg.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    msg.append(PARAM_LABEL).append("[").append(i).append("]").append(" = ").append(NULL_LABEL).append("\n");
                } else {
                    msg.append(PARAM_LABEL).append("[").append(i).append("]").append(" = ").append(object).append("\n");
                }
            }
            return msg.toString();
        } else if (objects.length == 1) {
            Object object = objects[0];
            return object == null ? NULL_LABEL : object.toString();
        } else {
            return NULL_LABEL;
        }
    }

    /**
     * 打印日志信息
     *  @param type   日志类型
     * @param tagStr 用户指定的tagStr
     * @param objects 需要打印的对象
     */
    public static void print(int type, String tagStr, Object... objects) {
        if (!enabled) {
            return;
        }
        // Must run after the enabled check so a disabled logger does no stack walk.
        String[] contents = buildHeader(STACK_ERROR, tagStr, objects);
        String tag = contents[0];
        String headMsg = contents[1];
        switch (type) {
            case DEBUG:
            case INFO:
            case WARN:
            case ERROR:
            case ASSERT:
            case VERBOSE:
                // For the plain levels the header is placed before the message in one string.
                LogPrinter.print(type, tag, contents[2] + headMsg);
                break;
            case JSON:
                JsonPrinter.print(tag, headMsg, contents[2]);
                break;
            case XML:
                XmlPrinter.print(tag, headMsg, contents[2]);
                break;
            // Unknown type values are dropped silently.
            default:
                break;
        }

    }

    public static void debug(String tagStr, Object... objects) {
        printDebug(tagStr, objects);
    }

    public static void debugExecute() {
        printDebug(null, EXECUTE_MESSAGE);
    }

    public static void debug(Object object) {
        printDebug(null, object);
    }

    // 不受日志开关控制的调试输出
    public static void printDebug(String tagStr, Object... objects) {
        // Uses the same offset of 5 as print, since debug and debugWithTag sit one wrapper above
        // this method just as error does above print.
        String[] contents =  buildHeader(5, tagStr, objects);
        String tag = contents[0];
        String headMsg = contents[1];
        LogPrinter.print(DEBUG, tag, contents[2] + headMsg);
    }

    public static void logDebug(String tagStr, Object... objects) {
        print(DEBUG, tagStr, objects);
    }

    public static void logDebugExecute() {
        print(DEBUG, null, EXECUTE_MESSAGE);
    }

    public static void logDebug(Object object) {
        print(DEBUG, null, object);
    }

    public static void error(String tagStr, Object... objects) {
        print(ERROR, tagStr, objects);
    }

    public static void errorExecute() {
        print(ERROR, null, EXECUTE_MESSAGE);
    }

    /**
     * A single String argument resolves here rather than to the tagged varargs overload, so
     * error("x") logs "x" under the caller's class-name tag.
     */
    public static void error(Object object) {
        print(ERROR, null, object);
    }

    public static void warn(String tagStr, Object... objects) {
        print(WARN, tagStr, objects);
    }

    public static void warnExecute() {
        print(WARN, null, EXECUTE_MESSAGE);
    }

    public static void warn(Object object) {
        print(WARN, null, object);
    }

    public static void info(String tagStr, Object... objects) {
        print(INFO, tagStr, objects);
    }

    public static void infoExecute() {
        print(INFO, null, EXECUTE_MESSAGE);
    }

    public static void info(Object object) {
        print(INFO, null, object);
    }

    public static void verbose(String tagStr, Object... objects) {
        print(VERBOSE, tagStr, objects);
    }

    public static void verboseExecute() {
        print(VERBOSE, null, EXECUTE_MESSAGE);
    }

    public static void verbose(Object object) {
        print(VERBOSE, null, object);
    }

    public static void json(String tagStr, String jsonFormat) {
        print(JSON, tagStr, jsonFormat);
    }

    public static void json(String jsonFormat) {
        print(JSON, null, jsonFormat);
    }

    public static void xml(String tagStr, String xmlFormat) {
        print(XML, tagStr, xmlFormat);
    }

    public static void xml(String xmlFormat) {
        print(XML, null, xmlFormat);
    }

    public static void wtf(Object object) {
        print(ASSERT, null, object);
    }

    public static void wtf(String tagStr, Object... objects) {
        print(ASSERT, tagStr, objects);
    }

    public static void wtfExecute() {
        print(ASSERT, null, EXECUTE_MESSAGE);
    }

    public static void stack() {
        printStack();
    }

    // Names the app's callers use for the levels above.
    public static boolean isEnabled() {
        return enabled;
    }

    /** The splash's network check: notes in the log whether the device was online at start. */
    public static void setNetworkAvailable(boolean available) {
        info(DEFAULT_TAG, "network available: " + available);
    }

    public static void log(Object object) {
        print(DEBUG, null, object);
    }

    public static void log(String tagStr, Object... objects) {
        print(DEBUG, tagStr, objects);
    }

    public static void d(Object object) {
        print(DEBUG, null, object);
    }

    public static void d(String tagStr, Object... objects) {
        print(DEBUG, tagStr, objects);
    }

    public static void e(Object object) {
        print(ERROR, null, object);
    }

    public static void e(String tagStr, Object... objects) {
        print(ERROR, tagStr, objects);
    }

    public static void print(Object object) {
        print(DEBUG, null, object);
    }

    public static void logMessage(Object object) {
        print(DEBUG, null, object);
    }

    public static void logTag(String tagStr, Object... objects) {
        print(DEBUG, tagStr, objects);
    }

    public static void logTagged(String tagStr, Object... objects) {
        print(DEBUG, tagStr, objects);
    }

    public static void logWithTag(String tagStr, Object... objects) {
        print(DEBUG, tagStr, objects);
    }

    public static void debugWithTag(String tagStr, Object... objects) {
        printDebug(tagStr, objects);
    }

    public static void logInfo(Object object) {
        print(INFO, null, object);
    }

    public static void logInfo(String tagStr, Object... objects) {
        print(INFO, tagStr, objects);
    }

    public static void logError(Object object) {
        print(ERROR, null, object);
    }

    public static void logError(String tagStr, Object... objects) {
        print(ERROR, tagStr, objects);
    }

    public static void logException(Throwable throwable) {
        // The throwable goes through formatObjects, so only its toString text is logged, not its
        // stack trace.
        print(ERROR, null, throwable);
    }

    public static void writeFileLog(String tagStr, File file, String customHeader, Object arg) {
        if (!enabled) {
            return;
        }
        String[] contents = buildHeader(STACK_ERROR, tagStr, arg);
        String tag = contents[0];
        String msg = contents[1];
        FilePrinter.write(tag, file, customHeader, contents[2], msg);
    }

    public static void writeFile(File file, Object arg) {
        writeFileLog(null, file, null, arg);
    }

    public static void writeFile(String tagStr, File file, Object arg) {
        writeFileLog(tagStr, file, null, arg);
    }

    public static void writeFile(String tagStr, File file, String customHeader, Object arg) {
        writeFileLog(tagStr, file, customHeader, arg);
    }

    public static void printStack() {
        if (!enabled) {
            return;
        }
        Throwable throwable = new Throwable();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        // Splitting on newline plus tab cuts the trace into one piece per "at" frame.
        String[] stackArray = sw.toString().split("\\n\\t");
        StringBuilder stack = new StringBuilder();
        stack.append("\n");
        for (String string : stackArray) {
            //过滤掉KLog相关的调用信息，包括:com.socks.library.KLog.XXX和com.socks.library.KLog.printStack这两种
            if (!string.contains("at com.socks.library.KLog")) {
                stack.append(string).append("\n");
            }
        }
        String[] contents = buildHeader(STACK_WARN, null, stack.toString());
        String tag = contents[0];
        String msg = contents[1];
        // The filtered trace is logged at DEBUG level even though its header uses the WARN offset.
        LogPrinter.print(DEBUG, tag, contents[2] + msg);
    }

    /**
     * @param stackOffset 堆栈信息信息偏移量, 用于统一调用日志打印方法时, 能够准确打印出业务方法调用的类, 而不会全部显示为这个类
     * @param tagStr      日志标签
     * @param objects     需要打印的对象
     * @return 返回构建的数据信息, 0为标签, 1为MSG, 2为头部位置信息
     */
    public static String[] buildHeader(int stackOffset, String tagStr, Object... objects) {
        // Works out the simple file name. For "com.app.Foo$1", the last dot part "Foo$1" becomes
        // "Foo$1.java", and the $ rule turns that into "Foo.java".
        StackTraceElement caller = Thread.currentThread().getStackTrace()[stackOffset];
        String className = caller.getClassName();
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + JAVA_SUFFIX;
        }

        if (className.contains("$")) {
            className = className.split("\\$")[0] + JAVA_SUFFIX;
        }

        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // A frame with no line information reports a negative number, shown as 0 instead.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        // A null tagStr uses the class file name. With default tags, an empty tagStr becomes
        // "KLog".
        String tag = (tagStr == null) ? className : tagStr;

        if (KLogger.useDefaultTag) {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
        } else {
            tag = KLogger.customTag;
        }

        // For example "[ (Foo.java:42)#run ] ", which print puts before the message.
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        // objects is null only when a caller passes a null array explicitly, such as (Object[])
        // null.
        String msg = objects == null ? NULL_OBJECT_MESSAGE : formatObjects(objects);
        return new String[]{tag, msg, headString};
    }
}
