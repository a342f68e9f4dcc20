/*
 * Pairs a text reason with a boxed Boolean flag that is null when unset, so unboxing getFlag()
 * into a boolean then throws NullPointerException.
 */
package com.rennotix.autochesstools.model;

public class MutedModel {


    private Boolean flag;
    private String reason;

    public Boolean getFlag() {
        return flag;
    }

    public String getReason() {
        return reason;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
