// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): a parsed URL.
package anet.channel.util;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpUrl {
    public final URL url;

    public HttpUrl(URL url) {
        this.url = url;
    }

    public static HttpUrl parse(String url) {
        try {
            return new HttpUrl(new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String host() {
        return url.getHost();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
