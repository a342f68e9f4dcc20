/*
 * Calls the footer's core2 and core15 directly and checks which of stateText and loadingView
 * shows, and what text it holds.
 */
package com.rennotix.autochesstools.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HHClassicsFooterTest {

    @Test
    public void noMoreDataKeepsItsTextWhenALoadFinishes() {
        HHClassicsFooter footer = new HHClassicsFooter(RuntimeEnvironment.getApplication());

        // core2(true) shows the text with No more data and hides the loading view.
        footer.core2(true);
        assertEquals(View.VISIBLE, footer.stateText.getVisibility());
        assertEquals(View.GONE, footer.loadingView.getVisibility());
        assertEquals("No more data", footer.stateText.getText().toString());

        // A finish with false after that leaves No more data in place.
        footer.core15(null, false);
        assertEquals("No more data", footer.stateText.getText().toString());

        // core2(false) switches back to the loading view.
        footer.core2(false);
        assertEquals(View.GONE, footer.stateText.getVisibility());
        assertEquals(View.VISIBLE, footer.loadingView.getVisibility());

        // The same finish call now shows Loading failed, so the text depends on the last core2
        // call.
        footer.core15(null, false);
        assertEquals(View.VISIBLE, footer.stateText.getVisibility());
        assertEquals(View.GONE, footer.loadingView.getVisibility());
        assertEquals("Loading failed", footer.stateText.getText().toString());
    }
}
