/*
 * Describes one network request through getters and setters: URL string and method, headers,
 * parameters, charset, read and connect timeouts, retry count, auto-redirect flag, a business id,
 * string extension properties, and a body held as a BodyEntry or, through deprecated methods, a
 * BodyStream. Headers can be added or removed singly, set by name and value, replaced as a list,
 * or fetched by name as an array. RequestSender receives a Request to start or send; deprecated
 * members also expose URL and URI views and SSL and redirect-limit settings.
 */
package network;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface Request {
    public List<Param> getParams();
    public void setParams(List<Param> params);
    public String getCharset();
    public void setCharset(String charset);
    public String getContentEncoding();
    public int getReadTimeout();
    public void setReadTimeout(int readTimeout);
    public int getConnectTimeout();
    public void setConnectTimeout(int connectTimeout);
    public int getRetryTimes();
    public void setRetryTimes(int retry);
    public boolean isAutoRedirect();
    public void setAutoRedirect(boolean autoRedirect);

    @Deprecated
    public BodyStream getBodyStream();

    public BodyEntry getBodyEntry();
    public Map<String, String> getExtProperties();
    public String getExtProperty(String key);
    public void setExtProperty(String key, String value);

    public void addHeader(Header header);
    public void removeHeader(Header header);

    public Header[] getHeaderArray(String name);

    public String getBizId();

    public String getUrlString();
    public String getMethod();
    @Deprecated
    public boolean isSslEnabled();

    public List<Header> getHeaders();

    public void setBizId(String bizId);

    public void setHeaders(List<Header> headers);

    public void setHeader(String k, String v);

    public void setMethod(String method);

    public void setUrlString(String url);

    @Deprecated
    public void setBodyStream(BodyStream bodyStream);

    public void setBodyEntry(BodyEntry bodyEntry);
    @Deprecated
    public void setRedirectLimit(int redirectLimit);
    @Deprecated
    public void setSslEnabled(boolean enable);

    /**
     * @return url
     */
    @Deprecated
    public URL getUrl();

    @Deprecated
    public void setURI(URI uri);

    /**
     * @return URI
     */
    @Deprecated
    public URI getURI();

}
