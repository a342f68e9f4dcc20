/*
 * Checks AutoSplitTextView.splitText on a view laid out exactly as wide as three characters with
 * no padding, so the ten-character line has to wrap.
 */
package com.rennotix.autochesstools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoSplitTextViewTest {

    @Test
    public void splitTextBreaksLinesThatAreWiderThanTheView() {
        AutoSplitTextView view = new AutoSplitTextView(RuntimeEnvironment.getApplication(), null);
        view.setPadding(0, 0, 0, 0);
        // The \r\n separates two source lines; the assert on the joined text shows the \r is
        // dropped and the break is kept as \n.
        view.setText("abcdefghij\r\nxy");
        Paint paint = view.getPaint();
        // The width is the measured width of abc, rounded up; every output line must measure no
        // more than that.
        int width = (int) Math.ceil(paint.measureText("abc"));
        view.layout(0, 0, width, 100);

        String split = view.splitText(view);

        String[] lines = split.split("\n");
        assertTrue("the long line is split: " + split, lines.length > 2);
        for (String line : lines) {
            assertTrue("line fits: " + line, paint.measureText(line) <= width);
        }
        // With the newlines removed, all the source characters must be there in order, with
        // nothing lost or added.
        assertEquals("abcdefghijxy", split.replace("\n", ""));
        // xy fits as it is, so it stays the last line, unsplit.
        assertEquals("xy", lines[lines.length - 1]);
    }
}
