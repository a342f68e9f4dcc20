// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): a connection to
// one host that requests are sent over.
package anet.channel;

import anet.channel.util.HttpUrl;

public class Session {
    public final HttpUrl url;

    public Session(HttpUrl url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Session{" + url + "}";
    }
}
