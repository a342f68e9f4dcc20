/*
 * Declares a single-method interface that tests a Spannable and answers true or false.
 */
package lc;

import android.text.Spannable;

public interface SpannableChecker {
    boolean check(Spannable spannable);
}
