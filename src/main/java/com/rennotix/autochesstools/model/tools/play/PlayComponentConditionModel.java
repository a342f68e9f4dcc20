/*
 * Describes one condition component: an id, a description, an opCode, an inEvent value, a type,
 * two parameter lists, and a value with its description, range and type. sliderType starts as
 * "condition", matching PlayConditionBox's default tag. All the value fields are plain strings and
 * nothing parses value against valueType or valueRange, so any such check lies outside this class.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayComponentConditionModel implements Serializable, Cloneable {
    private String desc;

    private int id;

    private String inEvent;

    private String opCode;

    /**
     * As in the action model, param and selectparam are independent lists of the same element
     * type.
     */
    private List<PlayComponentParamModel> param;

    private List<PlayComponentParamModel> selectparam;

    private String sliderType = "condition";

    private String type;

    /**
     * value is kept as text even when valueType names a number, so a reader must parse it.
     */
    private String value;

    private String valueDesc;

    private String valueRange;

    private String valueType;

    public PlayComponentConditionModel() {
    }

    /**
     * The copy made by Object.clone shares both parameter lists and all strings with the original,
     * so list edits through either object show in both. Because the class implements Cloneable,
     * the catch branch that returns null does not run in practice.
     */
    @Override
    public Object clone() {
        try {
            PlayComponentConditionModel conditionModel = (PlayComponentConditionModel) super.clone();
            return conditionModel;
        } catch (CloneNotSupportedException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public int getId() {
        return this.id;
    }

    public String getInEvent() {
        return this.inEvent;
    }

    public String getOpCode() {
        return this.opCode;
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

    public String getValue() {
        return this.value;
    }

    public String getValueDesc() {
        return this.valueDesc;
    }

    public String getValueRange() {
        return this.valueRange;
    }

    public String getValueType() {
        return this.valueType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInEvent(String inEvent) {
        this.inEvent = inEvent;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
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

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public void setValueRange(String valueRange) {
        this.valueRange = valueRange;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
