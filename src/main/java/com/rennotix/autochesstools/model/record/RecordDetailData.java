/*
 * Holds a fuller per-player record of one match: ids, name and picture, rank and win type, round
 * counts, kills, survival time, health, level, a cup value and three lists. Numeric figures are
 * ints, unlike the strings of RecordData. Fields are declared among the accessors rather than
 * grouped at the top. Every field has both a getter and a setter, and toString prints all of them.
 */
package com.rennotix.autochesstools.model.record;

import androidx.annotation.NonNull;

import com.rennotix.autochesstools.model.tools.RelationModel;

import java.io.Serializable;
import java.util.List;

public class RecordDetailData implements Serializable {
    private String pvpId;   //对局Id
    /**
     * Int fields default to 0, so a value that was never set reads the same as a real zero, and
     * there is no marker for missing data.
     */
    private int rank;    //名次
    private int winType;

    /**
     * getChess reads the chess field, which is separate from chessList, and the two are never
     * synchronised here.
     */
    public List<String> getChess() {
        return chess;
    }

    private String id;  //玩家Id
    private String usrName;
    private String headPic;
    /**
     * chessPlayer and chessPlayerLvl are separate ints whose getters sit at the end of the class.
     */
    private int chessPlayer;
    private int round;
    private int winRound;
    private int failRound;
    private int drawRound;
    private int killNum;
    private int surviveTime;
    private int hp;

    public List<String> getChessList() {
        return chessList;
    }

    private int chessPlayerLvl;
    /**
     * death is text while time and surviveTime are ints, and this class fixes no unit for them.
     */
    private String death;
    private int time;

    public int getCup() {
        return cup;
    }

    /**
     * As an int, cup can be negative and is stored as given, since no range is enforced.
     */
    private int cup;    //算出的mmr变化
    private String relation; //羁绊
    private List<String> chessList;
    /**
     * Both chess and chessList start null and have independent getters and setters.
     */
    private List<String> chess;
    private List<RelationModel> yokeList; //羁绊
    /**
     * The explicit false is the same as the default for a boolean field, and only setIsshow
     * changes it.
     */
    private boolean isshow = false;

    public String getDeath() {        return death;    }
    public int getDrawRound() {        return drawRound;    }
    public int getFailRound() {        return failRound;    }
    public String getHeadPic() {        return headPic;    }
    public int getHp() {        return hp;    }
    public String getId() {        return id;    }
    public int getKillNum() {        return killNum;    }
    public String getPvpId() {        return pvpId;    }
    public int getRank() {        return rank;    }
    public String getRelation() {        return relation;    }
    public int getRound() {        return round;    }
    public int getSurviveTime() {        return surviveTime;    }
    public int getTime() {        return time;    }
    public String getUsrName() {        return usrName;    }
    public int getWinRound() {        return winRound;    }
    public int getWinType() {        return winType;    }
    public List<RelationModel> getYokeList() {        return yokeList;    }


    public boolean isIsshow() {        return isshow;    }
    public void setChess(List<String> chess) {        this.chess = chess;    }
    public void setChessList(List<String> chessList) {        this.chessList = chessList;    }
    public void setChessPlayer(int chessPlayer) {        this.chessPlayer = chessPlayer;    }
    public void setChessPlayerLvl(int chessPlayerLvl) {        this.chessPlayerLvl = chessPlayerLvl;    }
    public void setCup(int cup) {        this.cup = cup;    }
    public void setDeath(String death) {        this.death = death;    }
    public void setDrawRound(int drawRound) {        this.drawRound = drawRound;    }
    public void setFailRound(int failRound) {        this.failRound = failRound;    }
    public void setHeadPic(String headPic) {        this.headPic = headPic;    }
    public void setHp(int hp) {        this.hp = hp;    }
    public void setId(String id) {        this.id = id;    }
    public void setIsshow(boolean isshow) {        this.isshow = isshow;    }
    public void setKillNum(int killNum) {        this.killNum = killNum;    }
    public void setPvpId(String pvpId) {        this.pvpId = pvpId;    }
    public void setRank(int rank) {        this.rank = rank;    }
    public void setRelation(String relation) {        this.relation = relation;    }
    public void setRound(int round) {        this.round = round;    }
    public void setSurviveTime(int surviveTime) {        this.surviveTime = surviveTime;    }
    public void setTime(int time) {        this.time = time;    }
    public void setUsrName(String usrName) {        this.usrName = usrName;    }
    public void setWinRound(int winRound) {        this.winRound = winRound;    }
    public void setWinType(int winType) {        this.winType = winType;    }
    public void setYokeList(List<RelationModel> yokeList) {        this.yokeList = yokeList;    }
    public int getChessPlayer() {        return chessPlayer;    }
    public int getChessPlayerLvl() {        return chessPlayerLvl;    }


    /**
     * Lists all twenty-three fields in a fixed order, starting with isshow. Lists print through
     * their own toString, and any null reference prints as null. A field added to the class must
     * be added here too, or it will be missing from this text.
     */
    @NonNull
    @Override
    public String toString() {
        return "RecordDetailData{" +
                "isshow=" + isshow +
                ", pvpId='" + pvpId + '\'' +
                ", rank=" + rank +
                ", winType=" + winType +
                ", id='" + id + '\'' +
                ", usrName='" + usrName + '\'' +
                ", headPic='" + headPic + '\'' +
                ", chessPlayer=" + chessPlayer +
                ", round=" + round +
                ", winRound=" + winRound +
                ", failRound=" + failRound +
                ", drawRound=" + drawRound +
                ", killNum=" + killNum +
                ", surviveTime=" + surviveTime +
                ", hp=" + hp +
                ", chessPlayerLvl=" + chessPlayerLvl +
                ", death='" + death + '\'' +
                ", time=" + time +
                ", cup=" + cup +
                ", relation='" + relation + '\'' +
                ", chessList=" + chessList +
                ", chess=" + chess +
                ", yokeList=" + yokeList +
                '}';
    }
}
