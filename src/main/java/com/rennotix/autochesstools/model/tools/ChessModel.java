/*
 * Represents one chess piece: its card, skill and story text, its base, two-star and three-star
 * stats, its related race, career and recommended equipment ids, and per-board state such as star,
 * equipment, core flag and board position. All stats are kept as strings, so any arithmetic on
 * them needs parsing first. Identity for equals rests only on chessId, and clone gives a shallow
 * copy, so a cloned piece has its own star and position but shares its list and array objects with
 * the source.
 */
package com.rennotix.autochesstools.model.tools;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementing Cloneable is what lets super.clone() in clone succeed; without it, clone would
 * return null.
 */
public class ChessModel implements Serializable , Cloneable {
    private String chessId;
    private String name;
    private String icon;
    /**
     * Named with a capital C, unlike the other fields; its accessors are getChessSkill and
     * setChessSkill.
     */
    private String ChessSkill;
    private String skillName;
    private String waitingTime;
    private String cardQuality;
    /**
     * Holds ChessHeaderModel summaries; like the other lists, it is null until set and is shared
     * with any clone.
     */
    private List<ChessHeaderModel> detail;
    private String status;
    private String armor;
    private String attackPower;
    private String threeStarAttackPower;
    private String twoStarAttackPower;
    private String attackDistance;
    private String attackSpeed;
    private String lifeValue;
    private String magicResistance;
    private String threeStarLifeValue;
    private String threeStarArmor;
    private String threeStarMagicResistance;
    private String twoStarLifeValue;
    private String twoStarArmor;
    private String twoStarMagicResistance;
    private String cardExpend;
    private String cardImg;
    private String threeStarCardImg;
    private String twoStarCardImg;
    private String threeStarAttackSpeed;
    private String twoStarAttackSpeed;
    private String threeStarAttackDistance;
    private String twoStarAttackDistance;
    /**
     * The three id arrays are stored and returned by reference, so writing into an array obtained
     * from a getter changes this model.
     */
    private String[] listRecEquipId;
    private String[] listRaceId;
    private String[] listCareerId;
    private String storyBackground;
    /**
     * The per-star skill texts sit beside the general ChessSkill string; nothing here chooses
     * among them by Star.
     */
    private String onestarChessSkill;
    private String twostarChessSkill;
    private String threestarChessSkill;
    private String chessSkillIcon;
    /**
     * Stays null until setChessSkills is called.
     */
    private List<ChessSkillModel> chessSkills;
    /**
     * Starts at 1, so a freshly built piece reads as one star without a call to setStar.
     */
    private int Star = 1; //英雄星级
    /**
     * Starts as an empty ArrayList, so getEquipId() is non-null unless setEquipId(null) is called;
     * clones share this same list.
     */
    private List<String> equipId = new ArrayList<>();//装备ID
    private int core; //是否为主C


    /**
     * Starts at 0 and is copied as a plain int by clone, so each clone can take its own position.
     */
    private int boardPositon = 0;


    /**
     * Object.clone copies every field value as it is. Strings are immutable, so sharing them is
     * harmless, but equipId, detail, chessSkills and the id arrays point to the same objects in
     * the copy. Adding equipment to a clone's getEquipId() therefore also adds it to the source
     * piece; give the clone a new list through setEquipId first when the two must differ.
     */
    @Override
    public Object clone(){
        Object obj =null;
        try {
           obj=super.clone();
        } catch (CloneNotSupportedException e) {
         e.printStackTrace();
        }
        return obj;
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and any subclass or other class, since getClass() must match exactly.
        if (obj == null || getClass() != obj.getClass()) return false;
        // This check comes after the class check, so an instance still equals itself even when its
        // chessId is empty.
        if (this == obj) return true;
        ChessModel chessModel = (ChessModel) obj;
        // TextUtils.isEmpty is true for both null and "", so two distinct pieces without an id
        // never compare equal, and a null chessId never reaches the equals call below.
        if (TextUtils.isEmpty(chessId)) {
            return false;
        } else {
            // Compares ids only. A piece with id "12" at star 1 equals another with id "12" at
            // star 3 and different equipment, so lookups such as List.contains or remove match by
            // id alone.
            return this.chessId.equals(chessModel.chessId);
        }

    }

    public String getArmor() {
        return armor;
    }

    public String getAttackDistance() {
        return attackDistance;
    }

    public String getAttackPower() {
        return attackPower;
    }

    public String getAttackSpeed() {
        return attackSpeed;
    }

    public int getBoardPositon() {
        return boardPositon;
    }

    public String getCardExpend() {
        return cardExpend;
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCardQuality() {
        return cardQuality;
    }

    public String getChessId() {
        return chessId;
    }

    public String getChessSkill() {
        return ChessSkill;
    }

    public String getChessSkillIcon() {
        return chessSkillIcon;
    }

    public List<ChessSkillModel> getChessSkills() {
        return chessSkills;
    }

    public int getCore() {
        return core;
    }

    public List<ChessHeaderModel> getDetail() {
        return detail;
    }

    public List<String> getEquipId() {
        return equipId;
    }

    public String getIcon() {
        return icon;
    }

    public String getLifeValue() {
        return lifeValue;
    }

    public String[] getListCareerId() {
        return listCareerId;
    }

    public String[] getListRaceId() {
        return listRaceId;
    }

    public String[] getListRecEquipId() {
        return listRecEquipId;
    }

    public String getMagicResistance() {
        return magicResistance;
    }

    public String getName() {
        return name;
    }

    public String getOnestarChessSkill() {
        return onestarChessSkill;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getStar() {
        return Star;
    }

    public String getStatus() {
        return status;
    }

    public String getStoryBackground() {
        return storyBackground;
    }

    public String getThreeStarArmor() {
        return threeStarArmor;
    }

    public String getThreeStarAttackDistance() {
        return threeStarAttackDistance;
    }

    public String getThreeStarAttackPower() {
        return threeStarAttackPower;
    }

    public String getThreeStarAttackSpeed() {
        return threeStarAttackSpeed;
    }

    public String getThreeStarCardImg() {
        return threeStarCardImg;
    }

    public String getThreeStarLifeValue() {
        return threeStarLifeValue;
    }

    public String getThreeStarMagicResistance() {
        return threeStarMagicResistance;
    }

    public String getThreestarChessSkill() {
        return threestarChessSkill;
    }

    public String getTwoStarArmor() {
        return twoStarArmor;
    }

    public String getTwoStarAttackDistance() {
        return twoStarAttackDistance;
    }

    public String getTwoStarAttackPower() {
        return twoStarAttackPower;
    }

    public String getTwoStarAttackSpeed() {
        return twoStarAttackSpeed;
    }

    public String getTwoStarCardImg() {
        return twoStarCardImg;
    }

    public String getTwoStarLifeValue() {
        return twoStarLifeValue;
    }

    public String getTwoStarMagicResistance() {
        return twoStarMagicResistance;
    }

    public String getTwostarChessSkill() {
        return twostarChessSkill;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    @Override
    public int hashCode() {
        // Hashes chessId together with name, while equals checks chessId alone.
        return Objects.hash(chessId, name);
    }

    public void setArmor(String armor) {
        this.armor = armor;
    }

    public void setAttackDistance(String attackDistance) {
        this.attackDistance = attackDistance;
    }

    public void setAttackPower(String attackPower) {
        this.attackPower = attackPower;
    }

    public void setAttackSpeed(String attackSpeed) {
        this.attackSpeed = attackSpeed;
    }

    /**
     * Stores the position as given, with no bounds check.
     */
    public void setBoardPositon(int boardPositon) {
        this.boardPositon = boardPositon;
    }

    public void setCardExpend(String cardExpend) {
        this.cardExpend = cardExpend;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardQuality(String cardQuality) {
        this.cardQuality = cardQuality;
    }

    /**
     * Changing the id after the piece is in a HashSet or used as a map key changes its equals and
     * hashCode, so it will no longer be found there.
     */
    public void setChessId(String chessId) {
        this.chessId = chessId;
    }

    /**
     * Writes the capitalised ChessSkill field, which getChessSkill() reads.
     */
    public void setChessSkill(String chessSkill) {
        ChessSkill = chessSkill;
    }

    public void setChessSkillIcon(String chessSkillIcon) {
        this.chessSkillIcon = chessSkillIcon;
    }

    public void setChessSkills(List<ChessSkillModel> chessSkills) {
        this.chessSkills = chessSkills;
    }

    public void setCore(int core) {
        this.core = core;
    }

    public void setDetail(List<ChessHeaderModel> detail) {
        this.detail = detail;
    }

    /**
     * Replaces the list reference; passing null makes getEquipId() return null.
     */
    public void setEquipId(List<String> equipId) {
        this.equipId = equipId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLifeValue(String lifeValue) {
        this.lifeValue = lifeValue;
    }

    public void setListCareerId(String[] listCareerId) {
        this.listCareerId = listCareerId;
    }

    public void setListRaceId(String[] listRaceId) {
        this.listRaceId = listRaceId;
    }

    public void setListRecEquipId(String[] listRecEquipId) {
        this.listRecEquipId = listRecEquipId;
    }

    public void setMagicResistance(String magicResistance) {
        this.magicResistance = magicResistance;
    }

    /**
     * name also feeds hashCode, so the same rule about changing it inside a hashed collection
     * applies.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setOnestarChessSkill(String onestarChessSkill) {
        this.onestarChessSkill = onestarChessSkill;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    /**
     * Stores the value with no range check; nothing here selects the twoStar or threeStar fields
     * from it.
     */
    public void setStar(int star) {
        Star = star;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoryBackground(String storyBackground) {
        this.storyBackground = storyBackground;
    }

    public void setThreeStarArmor(String threeStarArmor) {
        this.threeStarArmor = threeStarArmor;
    }

    public void setThreeStarAttackDistance(String threeStarAttackDistance) {
        this.threeStarAttackDistance = threeStarAttackDistance;
    }

    public void setThreeStarAttackPower(String threeStarAttackPower) {
        this.threeStarAttackPower = threeStarAttackPower;
    }

    public void setThreeStarAttackSpeed(String threeStarAttackSpeed) {
        this.threeStarAttackSpeed = threeStarAttackSpeed;
    }

    public void setThreeStarCardImg(String threeStarCardImg) {
        this.threeStarCardImg = threeStarCardImg;
    }

    public void setThreeStarLifeValue(String threeStarLifeValue) {
        this.threeStarLifeValue = threeStarLifeValue;
    }

    public void setThreeStarMagicResistance(String threeStarMagicResistance) {
        this.threeStarMagicResistance = threeStarMagicResistance;
    }

    public void setThreestarChessSkill(String threestarChessSkill) {
        this.threestarChessSkill = threestarChessSkill;
    }

    public void setTwoStarArmor(String twoStarArmor) {
        this.twoStarArmor = twoStarArmor;
    }

    public void setTwoStarAttackDistance(String twoStarAttackDistance) {
        this.twoStarAttackDistance = twoStarAttackDistance;
    }

    public void setTwoStarAttackPower(String twoStarAttackPower) {
        this.twoStarAttackPower = twoStarAttackPower;
    }

    public void setTwoStarAttackSpeed(String twoStarAttackSpeed) {
        this.twoStarAttackSpeed = twoStarAttackSpeed;
    }

    public void setTwoStarCardImg(String twoStarCardImg) {
        this.twoStarCardImg = twoStarCardImg;
    }

    public void setTwoStarLifeValue(String twoStarLifeValue) {
        this.twoStarLifeValue = twoStarLifeValue;
    }

    public void setTwoStarMagicResistance(String twoStarMagicResistance) {
        this.twoStarMagicResistance = twoStarMagicResistance;
    }

    public void setTwostarChessSkill(String twostarChessSkill) {
        this.twostarChessSkill = twostarChessSkill;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }
}
