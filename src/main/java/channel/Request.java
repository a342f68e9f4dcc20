/*
 * The request contract the network layer builds and sends. It exposes settable URL, method,
 * headers, parameters, body, timeouts, retries and tags, plus a map of extra string properties.
 * The deprecated members work with a URI, a URL, an integer business id and a BodyHandler,
 * alongside the string URL, string business id and setTarget forms.
 */
package channel;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

import network.Header;
import network.Param;

/**
 * A request as network.RequestImpl carries it: URL, method, headers, params, body, timeouts and
 * tags.
 */
public interface Request {
    int getConnectTimeout();

    void setConnectTimeout(int connectTimeout);

    int getReadTimeout();

    void setReadTimeout(int readTimeout);

    BodyEntry getBodyEntry();

    void setBodyEntry(BodyEntry body);

    String getMethod();

    void setMethod(String method);

    List<Header> getHeaders();

    /**
     * Takes a header name and returns an array, since one name can carry several headers.
     */
    Header[] getHeaders(String name);

    void setHeader(Header header);

    void removeHeader(Header header);

    /**
     * Takes a name and value, while setHeader and removeHeader take a Header object.
     */
    void addHeader(String name, String value);

    String getUrlString();

    String getCharset();

    void setCharset(String charset);

    /**
     * The BodyHandler given here writes the body through read calls until it reports completion.
     */
    void setTarget(BodyHandler target);

    void setParams(List<Param> parameterList);

    List<Param> getParams();

    void setBizId(String bizId);

    String getBizId();

    void setUseCookie(boolean useCookie);

    boolean isUseCookie();

    /**
     * Extra properties are plain string pairs, readable one at a time or as a whole map.
     */
    void setExtProperty(String key, String v);

    Map<String, String> getExtProperties();

    String getExtProperty(String key);

    void setRequestTag(String tag);

    String getRequestTag();

    void setHeaders(List<Header> headers);

    void setRetryTimes(int retryTimes);

    int getRetryTimes();

    @Deprecated
    void setUri(URI uri);

    @Deprecated
    URI getURI();

    @Deprecated
    URL getURL();

    @Deprecated
    BodyHandler getBodyHandler();

    @Deprecated
    boolean isCookieEnabled();

    @Deprecated
    void setCookieEnabled(boolean useCookie);

    @Deprecated
    void setBizId(int bizIdInt);
}
