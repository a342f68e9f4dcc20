/*
 * Holds one monster's stats and images as plain strings, plus arrays of career and race ids, with
 * a getter and setter for each field and no logic of its own. Values are stored exactly as given,
 * with no parsing, trimming or checking, so whoever reads a numeric stat such as HP or Armor must
 * convert it, and any field is null until it is set. Because the class is Serializable and
 * Cloneable, the object can be written out whole or copied by Object.clone. That clone copies
 * field references, so a clone shares the same two id arrays with the original.
 */
package com.rennotix.autochesstools.model.tools;

import java.io.Serializable;

public class MonsterModel implements Serializable,Cloneable {

    private String ATK;
    private String ATKRange;
    private String ATKSpeed;
    private String Armor;
    private String AttackEffect;
    private String Bloodtransfusion;
    private String Creeps;
    private String Level;
    private String HP;
    private String CreepsID;
    private String MP;
    private String MagicResist;
    private String ROUND;
    private String headerIcon;
    private String bodyIcon;

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this model and any
     * clone that shares the array.
     */
    public String[] getListCareerId() {
        return listCareerId;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through the getter.
     */
    public void setListCareerId(String[] listCareerId) {
        this.listCareerId = listCareerId;
    }

    public String[] getListRaceId() {
        return listRaceId;
    }

    public void setListRaceId(String[] listRaceId) {
        this.listRaceId = listRaceId;
    }

    /**
     * Declared after their accessors and null until a setter runs, so readers should check for
     * null before iterating.
     */
    private String[] listCareerId;
    private String[] listRaceId;

    public String getATK() {
        return ATK;
    }

    public void setATK(String ATK) {
        this.ATK = ATK;
    }

    public String getATKRange() {
        return ATKRange;
    }

    public void setATKRange(String ATKRange) {
        this.ATKRange = ATKRange;
    }

    public String getATKSpeed() {
        return ATKSpeed;
    }

    public void setATKSpeed(String ATKSpeed) {
        this.ATKSpeed = ATKSpeed;
    }

    public String getArmor() {
        return Armor;
    }

    public void setArmor(String Armor) {
        this.Armor = Armor;
    }

    public String getAttackEffect() {
        return AttackEffect;
    }

    public void setAttackEffect(String AttackEffect) {
        this.AttackEffect = AttackEffect;
    }

    public String getBloodtransfusion() {
        return Bloodtransfusion;
    }

    public void setBloodtransfusion(String Bloodtransfusion) {
        this.Bloodtransfusion = Bloodtransfusion;
    }

    public String getCreeps() {
        return Creeps;
    }

    public void setCreeps(String Creeps) {
        this.Creeps = Creeps;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getHP() {
        return HP;
    }

    public void setHP(String HP) {
        this.HP = HP;
    }

    public String getCreepsID() {
        return CreepsID;
    }

    public void setCreepsID(String CreepsID) {
        this.CreepsID = CreepsID;
    }

    public String getMP() {
        return MP;
    }

    public void setMP(String MP) {
        this.MP = MP;
    }

    public String getMagicResist() {
        return MagicResist;
    }

    public void setMagicResist(String MagicResist) {
        this.MagicResist = MagicResist;
    }

    public String getROUND() {
        return ROUND;
    }

    public void setROUND(String ROUND) {
        this.ROUND = ROUND;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public String getBodyIcon() {
        return bodyIcon;
    }

    public void setBodyIcon(String bodyIcon) {
        this.bodyIcon = bodyIcon;
    }
}
