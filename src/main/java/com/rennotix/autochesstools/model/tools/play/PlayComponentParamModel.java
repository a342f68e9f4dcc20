/*
 * A serializable, cloneable description of one rule parameter: its definition (id, name, desc,
 * type, range, configModels), the value picked for it, and the owning component's id and kind.
 * Setters store values unchecked, and clone gives a second instance whose value can be set without
 * touching the first.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

/**
 * A parameter of a rule's event, condition or action: id and name, text shown (desc), type, range ("min,max") and value, the choices it offers (configModels) and the component it belongs to (businessId, businessType).
 */
public class PlayComponentParamModel implements Serializable, Cloneable {
    private int id;
    private String name;
    private String desc;
    private String type;
    /**
     * Text in the "min,max" form, so it must be split on the comma and both halves parsed before
     * use; nothing here rejects a value outside it.
     */
    private String range;
    private String value;
    private List<PlayComponentConfigModel> configModels;
    private int businessId;
    private String businessType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<PlayComponentConfigModel> getConfigModels() {
        return configModels;
    }

    public void setConfigModels(List<PlayComponentConfigModel> configModels) {
        this.configModels = configModels;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    // PlayDataHelper copies a parameter before filling it, so the config's own stays untouched.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy: the ints and string references are separate,
        // but configModels is the same list in both, so editing its entries changes the original's
        // too.
        return super.clone();
    }
}
