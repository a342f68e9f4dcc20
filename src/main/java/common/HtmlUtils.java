/*
 * Wraps an article body into a full HTML page that fits the screen width and embeds the style text
 * fetched from api.
 */
package common;

import p7.api;

/**
 * The page an article is shown in: its HTML body inside a document that carries the article style
 * the config names (downloaded at start and kept in the app state) and fits the screen width.
 */
public class HtmlUtils {

    public static String wrapHtml(String content) {
        String css = api.getInstance().getCssContent();
        // The image rule comes before the configured style, so a later rule in that style can
        // override it; null style or content become "".
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<style>img{max-width:100%;height:auto;}" + (css == null ? "" : css) + "</style></head>"
                + "<body>" + (content == null ? "" : content) + "</body></html>";
    }
}
