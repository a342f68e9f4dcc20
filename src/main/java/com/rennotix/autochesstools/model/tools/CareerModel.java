/*
 * Describes one career entry with several image and icon strings, an id, name, status and text
 * color, plus a list of EffectsBean effects and a list of ChessModel pieces. Both lists are held
 * by reference, and the class is Serializable, so serializing a CareerModel also walks each
 * ChessModel in chessList.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;
import java.util.List;

public class CareerModel implements Serializable {

    private String normalImg;
    private String selectedImg;
    private String chess;
    private String icon_96;
    private String careerIcon;
    private String careerEffect;
    private String careerImg;
    private String name;
    private List<EffectsBean> effects;
    private List<ChessModel> chessList;
    private String id;
    private String textColor;
    private String status;

    /**
     * Sets only name; every other field, including both lists, starts null, so callers must
     * null-check getEffects() and getChessList() before iterating.
     */
    public CareerModel(String name) {
        this.name = name;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public CareerModel() {
    }

    public String getCareerEffect() {
        return careerEffect;
    }

    public String getCareerIcon() {
        return careerIcon;
    }

    public String getCareerImg() {
        return careerImg;
    }

    public String getChess() {
        return chess;
    }

    public List<ChessModel> getChessList() {
        return chessList;
    }

    public List<EffectsBean> getEffects() {
        return effects;
    }

    public String getIcon_96() {
        return icon_96;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public String getStatus() {
        return status;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setCareerEffect(String careerEffect) {
        this.careerEffect = careerEffect;
    }

    public void setCareerIcon(String careerIcon) {
        this.careerIcon = careerIcon;
    }

    public void setCareerImg(String careerImg) {
        this.careerImg = careerImg;
    }

    public void setChess(String chess) {
        this.chess = chess;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getChessList().
     */
    public void setChessList(List<ChessModel> chessList) {
        this.chessList = chessList;
    }

    public void setEffects(List<EffectsBean> effects) {
        this.effects = effects;
    }

    public void setIcon_96(String icon_96) {
        this.icon_96 = icon_96;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * A static nested class, so it holds no reference to an outer CareerModel and can be created
     * and serialized on its own.
     */
    public static class EffectsBean implements Serializable {
        /**
         * Stored as plain text; no code here checks that it matches the id of the CareerModel
         * whose effects list holds this bean.
         */
        private String careerid;
        private String effect;
        /**
         * The count is kept as a String, so any numeric comparison must parse it first and handle
         * non-numeric text.
         */
        private String num;

        public String getCareerid() {
            return careerid;
        }

        public String getEffect() {
            return effect;
        }

        public String getNum() {
            return num;
        }

        public void setCareerid(String careerid) {
            this.careerid = careerid;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
