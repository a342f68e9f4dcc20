/*
 * Holds the settings for one download: a URL, request headers, a target file, a name, a float
 * ratio and resumable and enabled flags. The public fields can be read and written directly or
 * through the matching getters and setters. Nothing here checks or changes a value.
 */
package qb;

import java.io.File;
import java.util.Map;

public class DownloadTask {

    public String url;

    public Map<String, String> headers;

    public boolean resumable;

    public float ratio;

    public boolean enabled;

    public File file;

    public String name;

    /**
     * Stores each argument as given, so the headers map and file are shared with the caller, and
     * later changes to that map show through here.
     */
    public DownloadTask(String url, Map<String, String> headers, boolean resumable,
                        float ratio, boolean enabled, File file, String name) {
        this.url = url;
        this.headers = headers;
        this.resumable = resumable;
        this.ratio = ratio;
        this.enabled = enabled;
        this.file = file;
        this.name = name;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public File getFile() {
        return this.file;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getName() {
        return this.name;
    }

    public float getRatio() {
        return this.ratio;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isResumable() {
        return this.resumable;
    }

}
