/*
 * Describes one event component with an id, a description, a type and one parameter list;
 * sliderType starts as "event". Unlike the action and condition models it has no selectparam list
 * and neither implements Cloneable nor overrides clone, so it cannot be copied the way those two
 * can.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayComponentEventModel implements Serializable {
    private String desc;

    private int id;

    private List<PlayComponentParamModel> param;

    private String sliderType = "event";

    private String type;

    public PlayComponentEventModel() {
    }

    public String getDesc() {
        return this.desc;
    }

    public int getId() {
        return this.id;
    }

    public List<PlayComponentParamModel> getParam() {
        return this.param;
    }

    public String getSliderType() {
        return this.sliderType;
    }

    public String getType() {
        return this.type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParam(List<PlayComponentParamModel> list) {
        this.param = list;
    }

    public void setSliderType(String sliderType) {
        this.sliderType = sliderType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
