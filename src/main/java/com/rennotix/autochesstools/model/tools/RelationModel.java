/*
 * Describes one relation: its id, name, icon and two counts, realNumbers and maxNumbers, plus
 * either race skills or career effects. Each of those has a matching allSkills or allEffects list.
 * The two constructors that fill values each set only one of skills and effects, leaving the other
 * null.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RelationModel implements Serializable {
    private String id;
    private String name;
    private String iconUrl;
    private int realNumbers;
    private int maxNumbers;

    private List<RaceModel.SkillsBean> skills;
    private List<CareerModel.EffectsBean> effects;

    /**
     * allSkills and allEffects are filled only through their setters, never by a constructor.
     */
    private List<RaceModel.SkillsBean> allSkills;
    private List<CareerModel.EffectsBean> allEffects;

    public RelationModel() {
    }

    /**
     * Sets effects and leaves skills, allSkills, allEffects and iconUrl null and maxNumbers at 0.
     */
    public RelationModel(String id, String name, int realNumbers, List<CareerModel.EffectsBean> effects) {
        this.id = id;
        this.name = name;
        this.realNumbers = realNumbers;
        this.effects = effects;
    }

    /**
     * Takes ArrayList rather than List because List<EffectsBean> and List<SkillsBean> erase to the
     * same type, and two constructors with the same erased signature would not compile. A caller
     * whose skills are typed as a plain List must pass an ArrayList to reach this overload.
     */
    public RelationModel(String id, String name, int realNumbers, ArrayList<RaceModel.SkillsBean> skills) {
        this.id = id;
        this.name = name;
        this.realNumbers = realNumbers;
        this.skills = skills;
    }

    public List<CareerModel.EffectsBean> getAllEffects() {
        return allEffects;
    }

    public void setAllEffects(List<CareerModel.EffectsBean> allEffects) {
        this.allEffects = allEffects;
    }

    public List<RaceModel.SkillsBean> getAllSkills() {
        return allSkills;
    }

    public void setAllSkills(List<RaceModel.SkillsBean> allSkills) {
        this.allSkills = allSkills;
    }

    public List<CareerModel.EffectsBean> getEffects() {
        return effects;
    }

    public void setEffects(List<CareerModel.EffectsBean> effects) {
        this.effects = effects;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public int getMaxNumbers() {
        return maxNumbers;
    }

    public void setMaxNumbers(int maxNumbers) {
        this.maxNumbers = maxNumbers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRealNumbers() {
        return realNumbers;
    }

    public void setRealNumbers(int realNumbers) {
        this.realNumbers = realNumbers;
    }

    public List<RaceModel.SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<RaceModel.SkillsBean> skills) {
        this.skills = skills;
    }
}
