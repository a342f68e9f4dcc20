/*
 * Chooses which name of a country model to display, based on the current app language.
 */
package b8;

import com.rennotix.autochesstools.model.tools.play.PlayCountryModel;

import p7.api;

/**
 * The name a country entry shows: its Chinese name while the app language is zh_CN, else its
 * English name.
 */
public class CountryUtils {

    public static String getDisplayName(PlayCountryModel model) {
        // Any language other than exactly zh_CN, including null, falls back to the English name.
        return "zh_CN".equals(api.getInstance().getLanguage()) ? model.getZh() : model.getEn();
    }
}
