/*
 * Groups what a detail view shows for one yoke entry: a RaceModel, a CareerModel, their skill and
 * effect lists, and plain strings for name, level, image URL, type and explanation. Each setter
 * stores its value alone, so skills and effects are not filled from raceModel or careerModel
 * automatically.
 */
package com.rennotix.autochesstools.model.tools;

import java.util.List;

/**
 * Unlike CareerModel and ChessHeaderModel, this class is not Serializable, so Java serialization
 * cannot write it.
 */
public class ChessDetailYokeModel {
    private List<RaceModel.SkillsBean> skills;
    private RaceModel raceModel;
    private CareerModel careerModel;
    /**
     * Reuses CareerModel.EffectsBean, so these entries carry the same careerid, effect and num
     * strings as a career's own effects.
     */
    private List<CareerModel.EffectsBean> effects;
    private String name;
    private String level;
    private String imageurl;
    private String type;
    private String explain;

    public CareerModel getCareerModel() {
        return careerModel;
    }

    public List<CareerModel.EffectsBean> getEffects() {
        return effects;
    }

    public String getExplain() {
        return explain;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public RaceModel getRaceModel() {
        return raceModel;
    }

    public List<RaceModel.SkillsBean> getSkills() {
        return skills;
    }

    public String getType() {
        return type;
    }

    public void setCareerModel(CareerModel careerModel) {
        this.careerModel = careerModel;
    }

    public void setEffects(List<CareerModel.EffectsBean> effects) {
        this.effects = effects;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRaceModel(RaceModel raceModel) {
        this.raceModel = raceModel;
    }

    public void setSkills(List<RaceModel.SkillsBean> skills) {
        this.skills = skills;
    }

    public void setType(String type) {
        this.type = type;
    }
}
