/*
 * Represents one user-built play: name, description, cover and cover URL, file name, strategy
 * code, mode, status, a draft flag, a current position, a numeric version, and two lists for its
 * rules and its version history. Each rule is a PlayRuleModel bundling event, condition and action
 * boxes, so this class is the root of the tree the other play models form. Apart from mode, which
 * starts at 0, each field starts at its Java default.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayCustomModel implements Serializable {
    private String cover;

    private String coverUrl;

    private int currentPos;

    private String description;

    /**
     * The field is isDraft but its accessors are isDraft() and setDraft(), so bean-based mapping
     * names the property "draft" while field-based mapping uses "isDraft".
     */
    private boolean isDraft;

    private String fileName;

    private int mode = 0;

    private String name;

    private List<PlayRuleModel> rules;

    private int status;

    private String strategyCode;

    /**
     * version is a double here but a String in PlayVersionModel; for example, a stored 1.10 reads
     * back as 1.1 once held as a double.
     */
    private double version;

    private List<PlayCustomVersionModel> versionList;

    public PlayCustomModel() {
    }

    public String getCover() {
        return this.cover;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getCurrentPos() {
        return this.currentPos;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

    public List<PlayRuleModel> getRules() {
        return this.rules;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStrategyCode() {
        return this.strategyCode;
    }

    public double getVersion() {
        return this.version;
    }

    public List<PlayCustomVersionModel> getVersionList() {
        return this.versionList;
    }

    public boolean isDraft() {
        return this.isDraft;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDraft(boolean draft) {
        this.isDraft = draft;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setRules stores the given list itself, so later edits to that list show through getRules().
     */
    public void setRules(List<PlayRuleModel> list) {
        this.rules = list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public void setVersionList(List<PlayCustomVersionModel> list) {
        this.versionList = list;
    }
}
