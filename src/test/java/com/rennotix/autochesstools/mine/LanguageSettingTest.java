/*
 * Checks the app's language setting in two ways. The first test picks Chinese on the language
 * screen reached from settings and follows the restart intent to the splash screen, whose consent
 * dialog must show its Chinese title. It then opens a post and checks that translating it asks for
 * Chinese. The second test stores each non-English language with SpHelper and wraps the
 * application with LocaleHelper. It then compares every string resource of that language with
 * English, requiring the same set of format specifiers.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.SplashActivity;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.mine.LanguageSettingActivity;
import com.rennotix.autochesstools.act.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.LocaleHelper;
import utils.SpHelper;

/** The language chosen in the settings is the one the restarted app shows and asks for. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest extends MineTestSupport {

    @Test
    public void chineseChosenInTheSettingsShowsTheAppInChinese() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_act_setting_language).performClick();
        LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = languages.findViewById(R.id.rv_language);
        // The rows follow the order given after this line, so position 1 is Chinese.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick(); // system, 中文, English, Tiếng Việt
        languages.findViewById(R.id.btn_comfirm).performClick();

        // the app starts again from its launcher, now in Chinese
        Intent restart = shadowOf(languages).getNextStartedActivity();
        // Confirming restarts the app from SplashActivity instead of recreating the language
        // screen.
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        // The consent dialog is the latest one the splash shows, and its title proves the
        // restarted app uses Chinese.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("权限与隐私", ((TextView) consent.findViewById(R.id.title)).getText().toString());

        // Translate asks for the chosen language
        Intent post = new Intent(app, CommunityDetailActivity.class);
        post.putExtra("commentId", "p2");
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, post).setup().get();
        // The translate row works only once the post's comment has loaded.
        waitUntil("the post", () -> detail.comment != null);
        detail.findViewById(R.id.ll_item_translate).performClick();
        waitUntil("the translation", () -> detail.translateContentText.getText().length() > 0);
        String translated = detail.translateContentText.getText().toString();
        // The "[zh-CN] " prefix shows that the translation was asked for in the chosen Chinese
        // locale.
        assertTrue(translated, translated.startsWith("[zh-CN] "));
        assertEquals(View.VISIBLE, detail.translateLayout.getVisibility());
    }

    /** Each language of the setting has its texts, with the values the code passes in the same places. */
    @Test
    public void everyLanguageKeepsTheFormatArguments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Resources english = app.getResources();
        for (String language : new String[]{"chinese", "vietnam"}) {
            SpHelper.put(app, SpHelper.LANGUAGE, language);
            // The wrapped context's resources use the language just stored, while english keeps
            // the application's default resources.
            Resources chosen = LocaleHelper.wrap(app).getResources();
            // The language label must differ from English, which proves the wrapped resources
            // really switched before every string is compared.
            assertNotEquals(language, english.getString(R.string.mine_setting_language),
                    chosen.getString(R.string.mine_setting_language));
            for (Field field : R.string.class.getFields()) {
                // R.string fields are static ints, so they are read with a null instance.
                int id = field.getInt(null);
                // Compares sorted specifier lists. For example, "%1$s has %2$d" and a translation
                // "%2$d ... %1$s" both give [%1$s, %2$d] and pass, while a translation without
                // %2$d fails.
                assertEquals(language + " " + field.getName(),
                        arguments(english.getString(id)), arguments(chosen.getString(id)));
            }
        }
    }

    static List<String> arguments(String text) {
        List<String> found = new ArrayList<>();
        // Matches an optional argument index, flags, width, precision and the conversion letter.
        // "%%" is matched too, so a literal percent sign must also be kept.
        Matcher m = Pattern.compile("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z%]").matcher(text);
        while (m.find()) {
            found.add(m.group());
        }
        // Sorting makes the order of arguments irrelevant. Repeated plain specifiers such as two
        // "%s" stay as two entries, so their count must match as well.
        found.sort(null);
        return found;
    }
}
