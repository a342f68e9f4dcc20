/*
 * Pairs a String id and a name with a list of parameter models. Its id is a String while the
 * component models use an int, so moving ids between them needs a conversion.
 */
package com.rennotix.autochesstools.model.tools.play;

import java.io.Serializable;
import java.util.List;

public class PlayRuleActionModel implements Serializable {
    private String id;

    private String name;

    private List<PlayComponentParamModel> parameterModels;

    public PlayRuleActionModel() {
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<PlayComponentParamModel> getParameterModels() {
        return this.parameterModels;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameterModels(List<PlayComponentParamModel> list) {
        this.parameterModels = list;
    }
}
