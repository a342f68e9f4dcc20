/*
 * One Robolectric test launches SplashActivity from the launcher intent and takes the consent
 * dialog it shows. linkText finds the text holding clickable spans, and the test clicks the first
 * span. The started intent must name WebviewActivity with the splash's contractUrl, and building
 * that screen must load the same address in its WebView.
 */
package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotix.autochesstools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The agreement link in the consent dialog opens the agreement page (in the app's language) in the app's
 * web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyPageTest {

    @Test
    public void agreementLinkOpensTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView content = linkText(consent.getWindow().getDecorView());
        Spanned text = (Spanned) content.getText();
        // the line keeps its spaces around the links; the app in the device's English links the English pages
        assertEquals("Please read and agree to the User Agreement\u3001Privacy Policy before you go on.", text.toString());
        // contractUrl ends with the English agreement page because the device runs in English.
        assertTrue(splash.contractUrl.endsWith("/gameContract_en.html"));
        // onClick of the first clickable span is called directly, with the TextView that holds it,
        // instead of sending a touch.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(splash.contractUrl, page.getStringExtra("url"));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        assertEquals(splash.contractUrl, shadowOf((WebView) web.findViewById(R.id.wv_drawDetail)).getLastLoadedUrl());
    }

    /** The dialog's text that holds the agreement links (its list rows reuse the same view ids). */
    static TextView linkText(View v) {
        // Depth-first, first match wins: returns the first TextView whose text is Spanned, or null
        // when the tree holds none.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = linkText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
