/*
 * Loads images into ImageView targets with Glide and turns raw image strings into loadable values.
 * resolveSource passes on only strings containing "http:" or "https:"; empty or other strings
 * become the default header resource. normalizeUrl instead prefixes "https:" to a string without a
 * scheme, so a path starting with "//" becomes an https URL, and it returns "#000000" for empty
 * input. The circle, rounded and plain loads all use the application context, the same placeholder
 * and error image, and catch and print exceptions. The remaining methods forward unchanged to
 * normalizeUrl or to one of those loads.
 */
package utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader {

    /**
     * The placeholder and the error image are the same resource, so a failed load looks the same
     * as one still loading.
     */
    public static final int PLACEHOLDER_IMAGE = R.mipmap.ly_default_header;
    public static final int ERROR_IMAGE = R.mipmap.ly_default_header;

    /**
     * The check uses contains, not startsWith, so a string with "http:" anywhere in it is passed
     * to Glide as it is.
     */
    public static Object resolveSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return PLACEHOLDER_IMAGE;
        }

        if (source.contains("http:") || source.contains("https:")) {
            return source;
        } else {
            return PLACEHOLDER_IMAGE;
        }
    }

    /**
     * Returns Object because the result is either a URL string or the colour string "#000000",
     * never a resource ID.
     */
    public static Object normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "#000000";
        }

        if (url.contains("http:") || url.contains("https:")) {
            return url;
        } else {
            return "https:" + url;
        }
    }

    /**
     * Using the application context means the request is not bound to the lifecycle of the screen
     * that owns target.
     */
    public static void loadCircle(ImageView target, String url) {
        try {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(resolveSource(url))
                    .error(ERROR_IMAGE)
                    .placeholder(PLACEHOLDER_IMAGE)
                    .apply(options)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * radius goes straight to RoundedCorners as pixels, with no dp conversion, so the same value
     * looks smaller on denser screens.
     */
    public static void loadRounded(ImageView target, String url, int radius) {
        try {
            int pixels = radius;
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(pixels));
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(resolveSource(url))
                    .error(ERROR_IMAGE)
                    .placeholder(PLACEHOLDER_IMAGE)
                    .apply(options)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The pattern allows zero digits, so "" returns true; "12" returns true, while "-1", "1.5" and
     * "12a" return false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    // The names the screens call normalizeUrl by.

    public static Object toUri(String url) {
        return normalizeUrl(url);
    }

    public static Object parseUri(String url) {
        return normalizeUrl(url);
    }

    public static Object getFullUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object buildImageUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object toUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object getImageUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object resolveUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object toImageUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object toImageUri(String url) {
        return normalizeUrl(url);
    }

    public static Object resolveImageUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object parseUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object getUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object getImagePath(String url) {
        return normalizeUrl(url);
    }

    public static Object formatImageUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object buildUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object fixUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object fullUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object wrapUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object parseFrameUri(String url) {
        return normalizeUrl(url);
    }

    public static Object getImgUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object assistUrl(String url) {
        return normalizeUrl(url);
    }

    public static Object parseImageUrl(String url) {
        return normalizeUrl(url);
    }

    /** Loads the image as it is, with the same placeholder and error image as the shaped loads. */
    public static void loadImage(ImageView target, String url) {
        try {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(resolveSource(url))
                    .error(ERROR_IMAGE)
                    .placeholder(PLACEHOLDER_IMAGE)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load, bindBitmap and loadHeadPic differ from loadImage only in name.
     */
    public static void load(ImageView target, String url) {
        loadImage(target, url);
    }

    public static void bindBitmap(ImageView target, String url) {
        loadImage(target, url);
    }

    public static void loadHeadPic(ImageView target, String url) {
        loadImage(target, url);
    }

    /**
     * Without a radius the avatar is cropped to a circle; the overload below rounds the corners
     * instead.
     */
    public static void loadAvatar(ImageView target, String url) {
        loadCircle(target, url);
    }

    public static void loadAvatar(ImageView target, String url, int radius) {
        loadRounded(target, url, radius);
    }

    public static void loadRoundImage(ImageView target, String url, int radius) {
        loadRounded(target, url, radius);
    }

    /** Fetches the image into Glide's cache ahead of its first display. */
    public static void preload(String url) {
        try {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(resolveSource(url))
                    .preload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
