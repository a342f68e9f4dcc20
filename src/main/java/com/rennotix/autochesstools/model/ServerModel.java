/*
 * A serializable pair of strings with no checks. label is only for display and url is the value
 * that gets stored; either stays null if the entry lacks it.
 */
package com.rennotix.autochesstools.model;

import java.io.Serializable;

/**
 * One entry of the debug server list (fetchServerEnvUrl): the label shown in the chooser and the
 * host stored under "host" when it is picked.
 */
public class ServerModel implements Serializable {

    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
