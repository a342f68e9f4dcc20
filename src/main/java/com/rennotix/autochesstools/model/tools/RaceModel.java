/*
 * Describes one race: its id and name, images and icons, text for attack, defense, control and
 * restraint, a story, the chess pieces that belong to it, and skills held in the nested SkillsBean
 * type. Every member is a plain field behind a getter and setter, so the object only stores what a
 * caller puts in. Lists are kept by reference rather than copied. Neither constructor fills more
 * than the name, so code that reads this object must expect any other field to be null.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;
import java.util.List;

public class RaceModel implements Serializable {

    private String id;
    private String name;
    /**
     * Each entry ties a skill text to a count string. The raceid in each entry is separate from
     * this object's id, and the two-argument SkillsBean constructor does not set it.
     */
    private List<SkillsBean> skills;

    private String cardImg;

    private String textColor;

    private String title;

    private String attackText;
    private String controlAttribute;
    private String controlText;
    private String defenseAttribute;
    private String defenseText;
    /**
     * beRestrained and restrictedRace are string lists, each paired with a free-text field
     * (beRestrainedText, restrictedRaceText). Nothing here checks that a list and its text agree.
     */
    private List<String> beRestrained;
    private String beRestrainedText;
    private String raceAttribute;
    private String raceSkillsText;

    private String attributeTitle;

    private List<String> restrictedRace;
    private String restrictedRaceText;
    private String attackAttribute;
    private String normalImg;
    private String selectedImg;
    private String ethnicProfile;
    private String icon_96;

    private String racialStory;
    /**
     * Holds ChessModel objects directly, so Java serialization of a RaceModel also writes every
     * ChessModel in the list and fails if any of them is not serializable.
     */
    private List<ChessModel> chessList;
    private String status;
    private String ethnicIcon;
    private String ethnicPattern;
    private String racialSkills;

    private String mobileCardImg;

    /**
     * Sets only the name and leaves every other field null, including id and skills.
     */
    public RaceModel(String name) {
        this.name = name;
    }

    /**
     * Declaring the name constructor removes Java's implicit default constructor, so this one is
     * written out to keep new RaceModel() available.
     */
    public RaceModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttackText() {
        return attackText;
    }

    public void setAttackText(String attackText) {
        this.attackText = attackText;
    }

    public String getControlAttribute() {
        return controlAttribute;
    }

    public void setControlAttribute(String controlAttribute) {
        this.controlAttribute = controlAttribute;
    }

    public String getControlText() {
        return controlText;
    }

    public void setControlText(String controlText) {
        this.controlText = controlText;
    }

    public String getDefenseAttribute() {
        return defenseAttribute;
    }

    public void setDefenseAttribute(String defenseAttribute) {
        this.defenseAttribute = defenseAttribute;
    }

    public String getDefenseText() {
        return defenseText;
    }

    public void setDefenseText(String defenseText) {
        this.defenseText = defenseText;
    }

    public List<String> getBeRestrained() {
        return beRestrained;
    }

    public void setBeRestrained(List<String> beRestrained) {
        this.beRestrained = beRestrained;
    }

    public String getBeRestrainedText() {
        return beRestrainedText;
    }

    public void setBeRestrainedText(String beRestrainedText) {
        this.beRestrainedText = beRestrainedText;
    }

    public String getRaceAttribute() {
        return raceAttribute;
    }

    public void setRaceAttribute(String raceAttribute) {
        this.raceAttribute = raceAttribute;
    }

    public String getRaceSkillsText() {
        return raceSkillsText;
    }

    public void setRaceSkillsText(String raceSkillsText) {
        this.raceSkillsText = raceSkillsText;
    }

    public String getMobileCardImg() {
        return mobileCardImg;
    }

    public void setMobileCardImg(String mobileCardImg) {
        this.mobileCardImg = mobileCardImg;
    }

    public String getAttributeTitle() {
        return attributeTitle;
    }

    public void setAttributeTitle(String attributeTitle) {
        this.attributeTitle = attributeTitle;
    }

    public List<String> getRestrictedRace() {
        return restrictedRace;
    }

    public void setRestrictedRace(List<String> restrictedRace) {
        this.restrictedRace = restrictedRace;
    }

    public String getRestrictedRaceText() {
        return restrictedRaceText;
    }

    public void setRestrictedRaceText(String restrictedRaceText) {
        this.restrictedRaceText = restrictedRaceText;
    }

    public String getAttackAttribute() {
        return attackAttribute;
    }

    public void setAttackAttribute(String attackAttribute) {
        this.attackAttribute = attackAttribute;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public String getEthnicProfile() {
        return ethnicProfile;
    }

    public void setEthnicProfile(String ethnicProfile) {
        this.ethnicProfile = ethnicProfile;
    }

    public String getIcon_96() {
        return icon_96;
    }

    public void setIcon_96(String icon_96) {
        this.icon_96 = icon_96;
    }

    public String getRacialStory() {
        return racialStory;
    }

    public void setRacialStory(String racialStory) {
        this.racialStory = racialStory;
    }

    /**
     * Returns the stored list itself, so adding or removing chess pieces through it changes this
     * race.
     */
    public List<ChessModel> getChessList() {
        return chessList;
    }

    public void setChessList(List<ChessModel> chessList) {
        this.chessList = chessList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEthnicIcon() {
        return ethnicIcon;
    }

    public void setEthnicIcon(String ethnicIcon) {
        this.ethnicIcon = ethnicIcon;
    }

    public String getEthnicPattern() {
        return ethnicPattern;
    }

    public void setEthnicPattern(String ethnicPattern) {
        this.ethnicPattern = ethnicPattern;
    }

    public String getRacialSkills() {
        return racialSkills;
    }

    public void setRacialSkills(String racialSkills) {
        this.racialSkills = racialSkills;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    /**
     * Static nested, so it can be created without a RaceModel instance. It is Serializable in its
     * own right, so the skills list can be written out along with its owner.
     */
    public static class SkillsBean implements Serializable{

        private String raceid;
        private String skill;
        /**
         * num is text rather than a number, so comparing counts needs a parse by the reader.
         */
        private String num;

        public SkillsBean() {
        }

        /**
         * Fills skill and num only. raceid stays null until setRaceid is called, so a skill built
         * this way carries no race id.
         */
        public SkillsBean(String skill, String num) {
            this.skill = skill;
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getRaceid() {
            return raceid;
        }

        public void setRaceid(String raceid) {
            this.raceid = raceid;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }
    }


}
