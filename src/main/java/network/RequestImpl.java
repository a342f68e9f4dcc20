/*
 * Holds the settings of one outgoing request as plain mutable state: URL string, method, headers,
 * body, timeouts, charset, cookie flags, parameters and extension properties. Callers fill it
 * through setters, and the network layer reads it back through the Request interface. The URL
 * string is the main address; the deprecated URI and URL forms are parsed from it lazily and
 * cached. The header list and the property map are created only on first write, so their getters
 * can return null.
 */
package network;

import android.text.TextUtils;

import anet.channel.request.BodyEntry;
import anet.channel.util.ALog;

import anetwork.channel.entity.BodyHandlerEntry;

import channel.BodyHandler;
import network.Header;
import network.Param;
import channel.Request;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestImpl implements Request {
    @Deprecated
    public URI uri;
    @Deprecated
    public URL url;
    public String urlString;
    public Map<String, String> extProperties;
    /**
     * Defaults are utf-8 charset, GET method and cookies on; readTimeout and retryTimes start at
     * zero.
     */
    public String charset = "utf-8";
    /**
     * Read only by isUseCookie, and independent of the EnableCookie extension property that
     * isCookieEnabled reads.
     */
    public boolean useCookie = true;
    public String method = "GET";
    public List<Header> headers;
    /**
     * Starts at 2 and is passed through as set, with no unit conversion here.
     */
    public int connectTimeout = 2;
    public String bizId;
    public String requestTag;
    /**
     * Set directly by setBodyEntry or through setTarget, which wraps a BodyHandler; whichever is
     * called last wins.
     */
    public BodyEntry body = null;
    public int retryTimes;
    public List<Param> params;
    public int readTimeout;

    public RequestImpl() {
    }

    @Deprecated
    public RequestImpl(URI uri) {
        this.uri = uri;
        // Both forms are kept so that getUrlString and getURI agree for this constructor.
        this.urlString = uri.toString();
    }

    @Deprecated
    public RequestImpl(URL url) {
        this.url = url;
        this.urlString = url.toString();
    }

    public RequestImpl(String urlstring) {
        this.urlString = urlstring;
    }

    @Deprecated
    public void setUrl(URL url) {
        this.url = url;
        this.urlString = url.toString();
    }

    @Override
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return this.readTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public BodyEntry getBodyEntry() {
        return body;
    }

    @Override
    public void setBodyEntry(BodyEntry body) {
        this.body = body;
    }

    @Override
    public String getMethod() {
        return this.method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public List<Header> getHeaders() {
        return this.headers;
    }

    @Override
    public Header[] getHeaders(String name) {
        // Returns null rather than an empty array when name is null, when no headers exist or when
        // nothing matches; matching ignores case and skips null entries and null names.
        if (name == null) {
            return null;
        } else {
            ArrayList<Header> l = null;
            if (this.headers != null) {
                l = new ArrayList<Header>();
                for (int i = 0; i < this.headers.size(); ++i) {
                    if (this.headers.get(i) != null && this.headers.get(i).getName() != null && this.headers.get(i).getName().equalsIgnoreCase(name)) {
                        l.add(this.headers.get(i));
                    }
                }
            }

            Header[] array = null;
            if (l != null && l.size() > 0) {
                array = new Header[l.size()];
                l.toArray(array);
            }
            return array;
        }
    }

    /**
     * Replaces the first header with the same name (case-insensitive), or appends the header if none matches.
     */
    @Override
    public void setHeader(Header header) {
        if (header != null) {
            if (this.headers == null) {
                this.headers = new ArrayList<Header>();
            }
            int i = 0;
            int size = this.headers.size();
            Header header2;
            for (; i != size; ++i) {
                header2 = headers.get(i);
                if (header.getName().equalsIgnoreCase(header2.getName())) {
                    headers.set(i, header);
                    break;
                }
            }
            // With headers Accept and Host, setHeader of host replaces index 1; setHeader of
            // Cookie finds no match, so i ends equal to size and the header is appended.
            if (i >= headers.size()) {
                headers.add(header);
            }
        }
    }

    @Override
    public void removeHeader(Header header) {
        if (this.headers != null) {
            // Removal uses equals, which NameValueHeader does not override, so for such headers
            // only the same instance is removed.
            this.headers.remove(header);
        }
    }

    @Override
    public void addHeader(String name, String value) {
        // A null name or value is ignored silently; unlike setHeader this always appends, so a
        // repeated name produces several headers.
        if (name != null && value != null) {
            if (this.headers == null) {
                this.headers = new ArrayList<Header>();
            }

            NameValueHeader header = new NameValueHeader(name, value);
            this.headers.add(header);
        }
    }

    @Override
    @Deprecated
    public void setUri(URI uri) {
        // Only the cached URI changes; urlString stays as it was, so getUrlString may disagree
        // with getURI afterwards.
        this.uri = uri;
    }

    @Override
    @Deprecated
    public URI getURI() {
        if (this.uri != null) {
            return this.uri;
        } else {
            // urlString is parsed once and cached; a malformed string is logged with the request
            // tag and null is returned, and parsing is tried again on the next call.
            if (this.urlString != null) {
                try {
                    this.uri = new URI(this.urlString);
                } catch (Exception e) {
                    ALog.e("anet.RequestImpl", "uri error", this.requestTag, e, new Object[0]);
                }
            }

            return this.uri;
        }
    }

    @Override
    @Deprecated
    public URL getURL() {
        if (this.url != null) {
            return this.url;
        } else {
            // Uses the same lazy parse and cache as getURI; a failure leaves url null, so the next
            // call tries again.
            if (this.urlString != null) {
                try {
                    this.url = new URL(this.urlString);
                } catch (Exception e) {
                    ALog.e("anet.RequestImpl", "url error", this.requestTag, e, new Object[0]);
                }
            }

            return this.url;
        }
    }

    @Override
    public String getUrlString() {
        return this.urlString;
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    @Deprecated
    public BodyHandler getBodyHandler() {
        // Always returns null; a handler given to setTarget can be reached only through
        // getBodyEntry.
        return null;
    }

    @Override
    public void setTarget(BodyHandler target) {
        // Replaces any BodyEntry that was set before.
        this.body = new BodyHandlerEntry(target);
    }

    @Override
    public void setParams(List<Param> parameterList) {
        // The caller's list is stored as is, so later changes to it are seen by getParams.
        this.params = parameterList;
    }

    @Override
    public List<Param> getParams() {
        return this.params;
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public String getBizId() {
        return this.bizId;
    }

    @Override
    @Deprecated
    public boolean isCookieEnabled() {
        // Returns true unless EnableCookie is exactly "false"; a missing property counts as
        // enabled.
        return !"false".equals(this.getExtProperty("EnableCookie"));
    }

    @Override
    @Deprecated
    public void setCookieEnabled(boolean useCookie) {
        // Stores "true" or "false", so setCookieEnabled(false) makes isCookieEnabled return false
        // while useCookie stays unchanged.
        this.setExtProperty("EnableCookie", String.valueOf(useCookie));
    }

    @Override
    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    @Override
    public boolean isUseCookie() {
        return this.useCookie;
    }

    @Override
    @Deprecated
    public void setBizId(int bizIdInt) {
        // For example, 12 is stored as "12", the same form the String overload keeps.
        this.bizId = String.valueOf(bizIdInt);
    }

    @Override
    public void setExtProperty(String key, String v) {
        // Null or empty keys are dropped, while null values are stored.
        if(TextUtils.isEmpty(key)) {
            return;
        }
        if (this.extProperties == null) {
            this.extProperties = new HashMap<>();
        }

        this.extProperties.put(key, v);
    }

    @Override
    public Map<String, String> getExtProperties() {
        return this.extProperties;
    }

    @Override
    public String getExtProperty(String key) {
        // Returns null when no property was ever set or the key is absent.
        return this.extProperties == null ? null : this.extProperties.get(key);
    }

    @Override
    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    @Override
    public String getRequestTag() {
        return this.requestTag;
    }

    @Override
    public void setHeaders(List<Header> headers) {
        // The given list is kept as is; setHeader, addHeader and removeHeader later change it in
        // place.
        this.headers = headers;
    }

    @Override
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public int getRetryTimes() {
        return this.retryTimes;
    }
}
