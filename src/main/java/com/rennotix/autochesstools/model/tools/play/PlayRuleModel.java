/*
 * A single rule: an int id, a name, and three boxes (event, condition and action), each wrapping a
 * list of the matching component models. All three boxes start null, so code reading a rule must
 * handle one that has, say, an event box but no action box yet. The boxes are stored by reference,
 * so two rules given the same box share its list.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;

public class PlayRuleModel implements Serializable {
    private PlayActionBox actionBox;

    private PlayConditionBox conditionBox;

    private PlayEventBox eventBox;

    private int id;

    private String name;

    public PlayRuleModel() {
    }

    public PlayActionBox getActionBox() {
        return this.actionBox;
    }

    public PlayConditionBox getConditionBox() {
        return this.conditionBox;
    }

    public PlayEventBox getEventBox() {
        return this.eventBox;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setActionBox(PlayActionBox actionBox) {
        this.actionBox = actionBox;
    }

    public void setConditionBox(PlayConditionBox conditionBox) {
        this.conditionBox = conditionBox;
    }

    public void setEventBox(PlayEventBox eventBox) {
        this.eventBox = eventBox;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
