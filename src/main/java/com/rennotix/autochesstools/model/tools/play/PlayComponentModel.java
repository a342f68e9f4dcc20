/*
 * Gathers the catalog of building blocks: lists of action, condition and event components, three
 * lists of config entries for buffs, chess and creeps, and four maximum counts for actions,
 * conditions, events and rules. Lists are stored by reference and the counts are plain ints.
 * Nothing in the class compares a count with any list size, so any limit check happens outside it.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayComponentModel implements Serializable {
    private List<PlayComponentActionModel> actionList;

    /**
     * buffList, chessList and creepList share one element type, so a list meant for one setter
     * compiles when passed to another.
     */
    private List<PlayComponentConfigModel> buffList;

    private List<PlayComponentConfigModel> chessList;

    private List<PlayComponentConditionModel> conditionList;

    private List<PlayComponentConfigModel> creepList;

    private List<PlayComponentEventModel> eventList;

    /**
     * The maxNum fields read 0 when never set, which looks the same as an explicit zero limit.
     */
    private int maxNumAction;

    private int maxNumCondition;

    private int maxNumEvent;

    private int maxNumRule;

    public PlayComponentModel() {
    }

    public List<PlayComponentActionModel> getActionList() {
        return this.actionList;
    }

    public List<PlayComponentConfigModel> getBuffList() {
        return this.buffList;
    }

    public List<PlayComponentConfigModel> getChessList() {
        return this.chessList;
    }

    public List<PlayComponentConditionModel> getConditionList() {
        return this.conditionList;
    }

    public List<PlayComponentConfigModel> getCreepList() {
        return this.creepList;
    }

    public List<PlayComponentEventModel> getEventList() {
        return this.eventList;
    }

    public int getMaxNumAction() {
        return this.maxNumAction;
    }

    public int getMaxNumCondition() {
        return this.maxNumCondition;
    }

    public int getMaxNumEvent() {
        return this.maxNumEvent;
    }

    public int getMaxNumRule() {
        return this.maxNumRule;
    }

    public void setActionList(List<PlayComponentActionModel> list) {
        this.actionList = list;
    }

    public void setBuffList(List<PlayComponentConfigModel> list) {
        this.buffList = list;
    }

    public void setChessList(List<PlayComponentConfigModel> list) {
        this.chessList = list;
    }

    public void setConditionList(List<PlayComponentConditionModel> list) {
        this.conditionList = list;
    }

    public void setCreepList(List<PlayComponentConfigModel> list) {
        this.creepList = list;
    }

    public void setEventList(List<PlayComponentEventModel> list) {
        this.eventList = list;
    }

    public void setMaxNumAction(int maxNumAction) {
        this.maxNumAction = maxNumAction;
    }

    public void setMaxNumCondition(int maxNumCondition) {
        this.maxNumCondition = maxNumCondition;
    }

    public void setMaxNumEvent(int maxNumEvent) {
        this.maxNumEvent = maxNumEvent;
    }

    public void setMaxNumRule(int maxNumRule) {
        this.maxNumRule = maxNumRule;
    }
}
