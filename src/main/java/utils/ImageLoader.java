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

    public static final int PLACEHOLDER_IMAGE = R.mipmap.ly_default_header;
    public static final int ERROR_IMAGE = R.mipmap.ly_default_header;

    /**
     * Only a value containing "http:" or "https:" anywhere, not just at the start, reaches Glide
     * as a URL. Anything else, including null, yields the placeholder resource id.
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

    public static void loadCircle(ImageView target, String url) {
        try {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            // Binding to the application context means the request does not follow an Activity's
            // lifecycle.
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


    public static void loadRounded(ImageView target, String url, int radius) {
        try {
            // The radius goes to RoundedCorners unchanged, so callers must pass pixels, not dp.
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


    public static boolean isNumeric(String str) {
        // The pattern is ASCII digits only. "*" allows zero digits, so an empty string matches
        // too. A null str throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
}
