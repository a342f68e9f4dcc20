/*
 * Formats counts and money with BigDecimal, so results come from decimal rather than binary
 * arithmetic. The aliases, such as formatNumber, ratio and parseAmount, forward unchanged to
 * formatCount, divide or parseMoney.
 */
package utils;

import java.util.List;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for the screens: counts (likes, comments, views, fans, scores), money amounts,
 * and the rounded quotients used for progress bars and scroll fractions.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * Counts under 10000 are shown as they are; from 10000 on in thousands with one decimal and a
     * "k" (12345 gives "12.3k", 20000 gives "20k").
     */
    public static String formatCount(long count) {
        // Negative counts also land here and print as they are.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // RoundingMode.DOWN truncates: 12399 gives 12.3, not 12.4.
        BigDecimal thousands = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(1000), 1, RoundingMode.DOWN);
        // stripTrailingZeros turns 20.0 into 2E+1, and toPlainString prints it back as "20".
        return thousands.stripTrailingZeros().toPlainString() + "k";
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String format(long count) {
        return formatCount(count);
    }

    public static String formatRaceCount(int count) {
        return String.valueOf(count);
    }

    /** a / b rounded half up to scale decimals; 0 when b is 0. */
    public static float divide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        // For example, divide(2, 3, 2) gives 0.67 and divide(1, 3, 2) gives 0.33; the result is
        // narrowed to float.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).floatValue();
    }

    public static float ratio(double a, double b, int scale) {
        return divide(a, b, scale);
    }

    public static float interpolate(double a, double b, int scale) {
        return divide(a, b, scale);
    }

    public static float computeProgress(double a, double b, int scale) {
        return divide(a, b, scale);
    }

    /** a + b without binary rounding noise (0.1 + 0.2 gives 0.3). */
    public static double add(double a, double b) {
        // BigDecimal.valueOf uses each double's shortest decimal text, so 0.1 and 0.2 add exactly
        // before the sum is converted back.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /** A money amount from the server's text; empty or unreadable text gives 0. */
    public static double parseMoney(String money) {
        if (money == null || money.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed: " 12.5 " reads as 12.5, and "abc" gives 0.
            return Double.parseDouble(money.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseAmount(String money) {
        return parseMoney(money);
    }

    public static double parseDouble(String money) {
        return parseMoney(money);
    }

    /** Two decimals, trailing zeros dropped: 12.5 gives "12.5", 3.0 gives "3", 0.129 gives "0.13". */
    public static String formatMoney(double money) {
        BigDecimal value = BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Whole hundreds strip to a negative scale, so 100.00 becomes 1E+2; setScale(0) brings the
        // scale back before "100" is printed.
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        return value.toPlainString();
    }

    /** A news tag as the screens show it: the tag itself, "" for none. */
    public static String formatTips(Context context, String tag) {
        return tag == null ? "" : tag;
    }

    /** A news item's tag list as the label shows it: its first tag, "" for none. */
    public static String formatTips(Context context, List<String> tags) {
        // Only the first tag is shown; a null first element gives "" through the single-tag
        // overload.
        return tags == null || tags.isEmpty() ? "" : formatTips(context, tags.get(0));
    }
}
