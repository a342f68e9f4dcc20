/*
 * Formats each LogRecord as one tab-separated line: level name, date and time, shortened source
 * class, padded source method, thread id and the formatted message. A stack trace follows when the
 * record carries a throwable.
 */
package logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Pads text on the right with padChar up to width. Text already at or past width comes back
     * unchanged. Example: "ab" with width 5 runs the loop for i = 2, 1, 0 and yields "ab   ".
     */
    public static String padRight(String text, int width, char padChar) {
        if (text.length() >= width) {
            return text;
        }
        StringBuffer sb = new StringBuffer(width);
        sb.append(text);
        int i = (width - text.length()) - 1;
        while (i >= 0) {
            sb.append(padChar);
            i--;
        }
        return sb.toString();
    }

    @Override
    public String format(LogRecord record) {
        String classname;
        StringBuffer sb = new StringBuffer();
        sb.append(record.getLevel().getName()).append("\t");
        // The pattern writes a two-digit year date and a 24-hour clock (kk runs 1 to 24) with
        // fractional seconds, followed by a tab.
        sb.append(new StringBuilder(String.valueOf(MessageFormat.format("{0, date, yy-MM-dd} {0, time, kk:mm:ss.SSSS} ", new Date(record.getMillis())))).append("\t").toString());
        String rs = record.getSourceClassName();
        if (rs != null) {
            int n = rs.length();
            // Long class names keep only their tail. A 25-character name gives substring(6), the
            // last 19 characters. Names of 20 or fewer characters get one trailing space instead.
            if (n > 20) {
                rs = record.getSourceClassName().substring((n - 20) + 1);
            } else {
                char[] space = new char[]{' '};
                rs = new StringBuffer().append(rs).append(space, 0, space.length).toString();
            }
            classname = rs;
        } else {
            classname = "";
        }
        sb.append(classname).append("\t");
        sb.append(" ").append(padRight(record.getSourceMethodName(), 23, ' ')).append("\t");
        sb.append(record.getThreadID()).append("\t");
        // formatMessage is the inherited Formatter step that localizes the record's message and
        // fills its parameters.
        sb.append(formatMessage(record)).append(LINE_SEPARATOR);
        if (record.getThrown() != null) {
            sb.append("Throwable occurred: ");
            Throwable t = record.getThrown();
            PrintWriter pw = null;
            // The stack trace is rendered into a StringWriter so it can be appended to the same
            // buffer as the header line.
            try {
                StringWriter sw = new StringWriter();
                pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                sb.append(sw.toString());
                if (pw != null) {
                    try {
                        pw.close();
                    } catch (Exception e) {
                    }
                }
            } catch (Throwable th) {
                if (pw != null) {
                    try {
                        pw.close();
                    } catch (Exception e2) {
                    }
                }
                throw th;
            }
        }
        return sb.toString();
    }
}
