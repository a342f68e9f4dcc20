/*
 * Describes one action component: a numeric id and a guid, a description, a group name with an
 * order inside that group, an inEvent value, a combine value, a type and two parameter lists.
 * sliderType starts as "action", matching the default tag of PlayActionBox, which holds lists of
 * these. Apart from clone, every method only reads or writes one field.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayComponentActionModel implements Serializable, Cloneable {
    private String combine;

    private String desc;

    private String group;

    /**
     * groupOrder defaults to 0 when unset, so it cannot be told apart from an explicit first
     * position.
     */
    private int groupOrder;

    private String guid;

    private int id;

    private String inEvent;

    /**
     * param and selectparam share an element type but are never related by this code, so they may
     * differ in length and content.
     */
    private List<PlayComponentParamModel> param;

    private List<PlayComponentParamModel> selectparam;

    private String sliderType = "action";

    private String type;

    public PlayComponentActionModel() {
    }

    /**
     * Object.clone copies each field value, so the copy shares both parameter lists with the
     * original: adding to getParam() on one changes the other, while setParam on the copy replaces
     * only the copy's reference. The class implements Cloneable, so super.clone does not throw
     * here and the branch that prints the trace and returns null is not reached.
     */
    @Override
    public Object clone() {
        try {
            PlayComponentActionModel actionModel = (PlayComponentActionModel) super.clone();
            return actionModel;
        } catch (CloneNotSupportedException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public String getCombine() {
        return this.combine;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getGroup() {
        return this.group;
    }

    public int getGroupOrder() {
        return this.groupOrder;
    }

    public String getGuid() {
        return this.guid;
    }

    public int getId() {
        return this.id;
    }

    public String getInEvent() {
        return this.inEvent;
    }

    public List<PlayComponentParamModel> getParam() {
        return this.param;
    }

    public List<PlayComponentParamModel> getSelectparam() {
        return this.selectparam;
    }

    public String getSliderType() {
        return this.sliderType;
    }

    public String getType() {
        return this.type;
    }

    public void setCombine(String combine) {
        this.combine = combine;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInEvent(String inEvent) {
        this.inEvent = inEvent;
    }

    public void setParam(List<PlayComponentParamModel> list) {
        this.param = list;
    }

    public void setSelectparam(List<PlayComponentParamModel> list) {
        this.selectparam = list;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
