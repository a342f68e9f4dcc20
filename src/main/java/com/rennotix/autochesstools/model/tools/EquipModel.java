/*
 * Describes one piece of equipment: id, name, attribute, quality and quality color, effect and
 * icon strings, a relation string, synthesis text and status, plus two string arrays of related
 * chess ids and sub-equipment ids. It is Serializable with only String and String[] fields, so
 * Java serialization can write an instance whole. Every accessor stores and returns values as they
 * are, with no parsing or checks.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;

public class EquipModel implements Serializable {
    private String id;
    private String name;
    private String equipmentAttribute;
    private String equipQualityColor;
    private String equipmentEffect;
    private String equipmentIcon;
    /**
     * Quality and its color are two separate strings; no code here derives one from the other.
     */
    private String equipmentQuality;
    private String[] listChessId;//相关英雄ID数组
    private String[] listSubEquipId;//合成
    private String equipRelation;
    private String syntheticMethodText;
    private String status;

    public String getEquipQualityColor() {
        return equipQualityColor;
    }

    public String getEquipRelation() {
        return equipRelation;
    }

    public String getEquipmentAttribute() {
        return equipmentAttribute;
    }

    public String getEquipmentEffect() {
        return equipmentEffect;
    }

    public String getEquipmentIcon() {
        return equipmentIcon;
    }

    public String getEquipmentQuality() {
        return equipmentQuality;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the array itself, not a copy, so writing to an element changes this model; the same
     * holds for getListSubEquipId.
     */
    public String[] getListChessId() {
        return listChessId;
    }

    public String[] getListSubEquipId() {
        return listSubEquipId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getSyntheticMethodText() {
        return syntheticMethodText;
    }

    public void setEquipQualityColor(String equipQualityColor) {
        this.equipQualityColor = equipQualityColor;
    }

    public void setEquipRelation(String equipRelation) {
        this.equipRelation = equipRelation;
    }

    public void setEquipmentAttribute(String equipmentAttribute) {
        this.equipmentAttribute = equipmentAttribute;
    }

    public void setEquipmentEffect(String equipmentEffect) {
        this.equipmentEffect = equipmentEffect;
    }

    public void setEquipmentIcon(String equipmentIcon) {
        this.equipmentIcon = equipmentIcon;
    }

    public void setEquipmentQuality(String equipmentQuality) {
        this.equipmentQuality = equipmentQuality;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's array, so later edits by the caller show here; null is allowed, and
     * getListChessId() then returns null.
     */
    public void setListChessId(String[] listChessId) {
        this.listChessId = listChessId;
    }

    public void setListSubEquipId(String[] listSubEquipId) {
        this.listSubEquipId = listSubEquipId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSyntheticMethodText(String syntheticMethodText) {
        this.syntheticMethodText = syntheticMethodText;
    }
}
