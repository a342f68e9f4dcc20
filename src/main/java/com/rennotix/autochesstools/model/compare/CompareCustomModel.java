/*
 * A serializable strategy description. Only strategyCode and version form the key sent in a batch
 * detail request, while createdBy and description are display text. version is a String, so
 * comparing versions as text puts "10" before "9".
 */
package com.rennotix.autochesstools.model.compare;

import java.io.Serializable;

/**
 * A custom game strategy (open-platform play): code, version, author and description. api.fetchStrategyDetailBatch sends it as {strategyCode, version}.
 */
public class CompareCustomModel implements Serializable {
    private String strategyCode;
    private String version;
    private String createdBy;
    private String description;

    public String getStrategyCode() {
        return strategyCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
