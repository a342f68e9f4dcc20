/*
 * Describes one player's result in a single match as text fields, with a list of piece names, a
 * list of RelationModel entries and a boolean isshow flag. Values are held as given through
 * accessors, and no field is parsed or checked.
 */
package com.rennotix.autochesstools.model.record;

import com.rennotix.autochesstools.model.tools.RelationModel;

import java.io.Serializable;
import java.util.List;

public class RecordData implements Serializable {
    /**
     * All string and list fields start as null.
     */
    private String id;
    private String pvpId;   //对局Id
    private String rank;    //名次
    private String winType;
    private String usrName; //用户名
    private String time;    //时间
    /**
     * Here cup is a string, while RecordDetailData has a field of the same name as an int, so
     * copying between the two needs a parse.
     */
    private String cup;     //算出的mmr变化
    private String relation; //羁绊
    private List<String> chessList;
    private List<RelationModel> yokeList;

    public List<String> getChessList() {
        return chessList;
    }

    public String getCup() {
        return cup;
    }

    public String getId() {
        return id;
    }

    public String getPvpId() {
        return pvpId;
    }

    public String getRank() {
        return rank;
    }

    public String getRelation() {
        return relation;
    }

    public String getTime() {
        return time;
    }

    public String getUsrName() {
        return usrName;
    }

    public String getWinType() {
        return winType;
    }

    public List<RelationModel> getYokeList() {
        return yokeList;
    }

    public boolean isIsshow() {
        return isshow;
    }

    /**
     * Declared here among the methods, isshow starts false until setIsshow changes it.
     */
    private boolean isshow;
    public void setChessList(List<String> chessList) {
        this.chessList = chessList;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public void setPvpId(String pvpId) {
        this.pvpId = pvpId;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public void setWinType(String winType) {
        this.winType = winType;
    }

    /**
     * The class stores yokeList and relation separately, so setting one does not update the other.
     */
    public void setYokeList(List<RelationModel> yokeList) {
        this.yokeList = yokeList;
    }
}
