/*
 * Holds the record of one round for one player. It covers the round number, HP and rank before and
 * after, the opponent id and result, and the lineups at several moments as Contest lists. It also
 * covers shop refreshes, purchases, sales and upgrades, gold at three points with income and
 * spending lists, level and experience at two points, streak counters, and damage per piece as
 * ChessHurt. It has no logic: each getter returns the stored reference and each setter replaces
 * it, so lists are shared with whoever set them. List, String and object fields start as null,
 * except TargetPlayerId, which starts as an empty string. Numbers start at 0 and both flags start
 * as false.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.util.List;

public class RoundInfoModel {
    //第几回合数
    private int Round;
    //血量
    private int OldHp;//初始血量
    /**
     * Neither HP value is range-checked, so zero or negative values are stored as given.
     */
    private int Hp;//结束血量
    private int OldRank; //之前排名
    /**
     * Rank and OldRank are plain ints with no link enforced between them. The code never compares
     * or updates one from the other.
     */
    private int Rank;//排名
    //上场的玩家ID,标识和哪个玩家pvp
    private String TargetPlayerId = "";
    /**
     * The result is a free-form String. Nothing here restricts which values it may hold.
     */
    private String WinType;//胜利结果
    //我的所有棋子
    private List<ChessIdAndNumb> SelfLeftChess;
    /**
     * This is the enemy's counterpart of SelfLeftChess and uses the same ChessIdAndNumb element
     * type. It is null until set.
     */
    private List<ChessIdAndNumb> EnemyLeftChess;
    /**
     * The time is kept as text, and nothing in this class parses or validates it.
     */
    private String Time;
    /**
     * Equipment dropped in the round, as EquipIdAndNumb entries. It is null when no list was set,
     * which is different from an empty list.
     */
    private List<EquipIdAndNumb> DropEquip;
    //自己的阵形
    private List<Contest> SelfContest;
    //对方的阵形
    private List<Contest> TargetContest;
    //做自己的棋子行动
    private List<ChessIdAndNumb> SelfBattleChess;
    //做对方的棋子行动
    private List<ChessIdAndNumb> EnemyBattleChess;
    //回合开始前的站位信息//回合开始前的阵容站位信息
    private List<Contest> RoundStartContest;
    /**
     * The lineup at the start of the battle, the counterpart of RoundStartContest. Both hold
     * Contest entries with id, equipment and coordinates.
     */
    private List<Contest> BattleStartContest;

    //商店刷新次数
    private int ChessShopFreshCount;
    //刷新出来的棋子
    private List<Integer> ChessShopFreshList;
    //购买的棋子
    private List<ChessIdAndNumb> BuyChessList;
    //合成的装备
    private List<EquipIdAndNumb> EquipComposeList;
    //升星的信息
    private List<ChessIdAndNumb> UpgradeStarChessList;
    //回合开始 金币
    private int RoundStartMoney;
    //战斗开始 金币
    private int BattleStartMoney;
    //战斗结束 金币
    private int BattleEndMoney;
    //收益
    private List<CoinType> MoneySourceList;
    //花费
    private List<CoinType> MoneyPayList;

    //回合开始的等级
    private int RoundStartLvl;
    //回合开始的经验
    private int RoundStartExp;
    //战斗开始等级
    private int BattleStartLvl;
    //战斗开始经验
    private int BattleStartExp;
    //探测到的棋子
    private int ReadChessCount;
    //出售的棋子
    private List<ChessIdAndNumb> SellChessList;
    //连败buffer
    private long LoseCon;
    //连胜
    private long WinCon;
    //是否是怪物
    private boolean IsMonster = false;
    //棋子伤害数据
    private List<ChessHurt> ChessDamageList;
    //是否是最后一轮
    private boolean IsLastRound = false;

    /**
     * Every field keeps its default, so a new instance has null lists and zero counters until the
     * setters run.
     */
    public RoundInfoModel() {
    }

    public int getBattleEndMoney() {
        return BattleEndMoney;
    }

    /**
     * The returned list is the stored one, so editing it changes this record's lineup directly.
     */
    public List<Contest> getBattleStartContest() {
        return BattleStartContest;
    }

    public int getBattleStartExp() {
        return BattleStartExp;
    }

    public int getBattleStartLvl() {
        return BattleStartLvl;
    }

    public int getBattleStartMoney() {
        return BattleStartMoney;
    }

    public List<ChessIdAndNumb> getBuyChessList() {
        return BuyChessList;
    }

    /**
     * ChessHurt entries compare equal by ChessId / 1000. So contains or indexOf on this list
     * treats ids that share a thousands value, such as 2001 and 2003, as the same piece.
     */
    public List<ChessHurt> getChessDamageList() {
        return ChessDamageList;
    }

    public int getChessShopFreshCount() {
        return ChessShopFreshCount;
    }

    /**
     * Shop refresh results are bare Integer ids, unlike the other chess lists, which use
     * ChessIdAndNumb pairs.
     */
    public List<Integer> getChessShopFreshList() {
        return ChessShopFreshList;
    }

    public List<EquipIdAndNumb> getDropEquip() {
        return DropEquip;
    }

    public List<ChessIdAndNumb> getEnemyBattleChess() {
        return EnemyBattleChess;
    }

    public List<ChessIdAndNumb> getEnemyLeftChess() {
        return EnemyLeftChess;
    }

    public List<EquipIdAndNumb> getEquipComposeList() {
        return EquipComposeList;
    }

    public int getHp() {
        return Hp;
    }

    /**
     * Both streak counters are longs, while the other counters in this class are ints.
     */
    public long getLoseCon() {
        return LoseCon;
    }

    /**
     * MoneyPayList and MoneySourceList both hold CoinType entries. Nothing here checks them
     * against the change in the three gold snapshots.
     */
    public List<CoinType> getMoneyPayList() {
        return MoneyPayList;
    }

    public List<CoinType> getMoneySourceList() {
        return MoneySourceList;
    }

    public int getOldHp() {
        return OldHp;
    }

    public int getOldRank() {
        return OldRank;
    }

    public int getRank() {
        return Rank;
    }

    public int getReadChessCount() {
        return ReadChessCount;
    }

    public int getRound() {
        return Round;
    }

    public List<Contest> getRoundStartContest() {
        return RoundStartContest;
    }

    public int getRoundStartExp() {
        return RoundStartExp;
    }

    /**
     * Level and experience are stored twice, at round start and at battle start. Nothing here
     * checks that the two pairs agree.
     */
    public int getRoundStartLvl() {
        return RoundStartLvl;
    }

    public int getRoundStartMoney() {
        return RoundStartMoney;
    }

    public List<ChessIdAndNumb> getSelfBattleChess() {
        return SelfBattleChess;
    }

    public List<Contest> getSelfContest() {
        return SelfContest;
    }

    public List<ChessIdAndNumb> getSelfLeftChess() {
        return SelfLeftChess;
    }

    public List<ChessIdAndNumb> getSellChessList() {
        return SellChessList;
    }

    public List<Contest> getTargetContest() {
        return TargetContest;
    }

    public String getTargetPlayerId() {
        return TargetPlayerId;
    }

    public String getTime() {
        return Time;
    }

    public List<ChessIdAndNumb> getUpgradeStarChessList() {
        return UpgradeStarChessList;
    }

    public long getWinCon() {
        return WinCon;
    }

    public String getWinType() {
        return WinType;
    }

    /**
     * The accessor names drop the field's Is prefix. Tools that derive property names from
     * JavaBean accessors therefore see lastRound and monster, not the field names.
     */
    public boolean isLastRound() {
        return IsLastRound;
    }

    /**
     * Defaults to false, so a record that never had this set reads as a non-monster round.
     */
    public boolean isMonster() {
        return IsMonster;
    }

    public void setBattleEndMoney(int battleEndMoney) {
        BattleEndMoney = battleEndMoney;
    }

    public void setBattleStartContest(List<Contest> battleStartContest) {
        BattleStartContest = battleStartContest;
    }

    public void setBattleStartExp(int battleStartExp) {
        BattleStartExp = battleStartExp;
    }

    public void setBattleStartLvl(int battleStartLvl) {
        BattleStartLvl = battleStartLvl;
    }

    public void setBattleStartMoney(int battleStartMoney) {
        BattleStartMoney = battleStartMoney;
    }

    public void setBuyChessList(List<ChessIdAndNumb> buyChessList) {
        BuyChessList = buyChessList;
    }

    public void setChessDamageList(List<ChessHurt> chessDamageList) {
        ChessDamageList = chessDamageList;
    }

    public void setChessShopFreshCount(int chessShopFreshCount) {
        ChessShopFreshCount = chessShopFreshCount;
    }

    public void setChessShopFreshList(List<Integer> chessShopFreshList) {
        ChessShopFreshList = chessShopFreshList;
    }

    public void setDropEquip(List<EquipIdAndNumb> dropEquip) {
        DropEquip = dropEquip;
    }

    public void setEnemyBattleChess(List<ChessIdAndNumb> enemyBattleChess) {
        EnemyBattleChess = enemyBattleChess;
    }

    public void setEnemyLeftChess(List<ChessIdAndNumb> enemyLeftChess) {
        EnemyLeftChess = enemyLeftChess;
    }

    public void setEquipComposeList(List<EquipIdAndNumb> equipComposeList) {
        EquipComposeList = equipComposeList;
    }

    public void setHp(int hp) {
        Hp = hp;
    }

    /**
     * This setter pairs with isLastRound under the JavaBean name lastRound, not IsLastRound.
     */
    public void setLastRound(boolean lastRound) {
        IsLastRound = lastRound;
    }

    public void setLoseCon(long loseCon) {
        LoseCon = loseCon;
    }

    public void setMoneyPayList(List<CoinType> moneyPayList) {
        MoneyPayList = moneyPayList;
    }

    public void setMoneySourceList(List<CoinType> moneySourceList) {
        MoneySourceList = moneySourceList;
    }

    /**
     * This setter pairs with isMonster under the JavaBean name monster.
     */
    public void setMonster(boolean monster) {
        IsMonster = monster;
    }

    public void setOldHp(int oldHp) {
        OldHp = oldHp;
    }

    public void setOldRank(int oldRank) {
        OldRank = oldRank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public void setReadChessCount(int readChessCount) {
        ReadChessCount = readChessCount;
    }

    public void setRound(int round) {
        Round = round;
    }

    public void setRoundStartContest(List<Contest> roundStartContest) {
        RoundStartContest = roundStartContest;
    }

    public void setRoundStartExp(int roundStartExp) {
        RoundStartExp = roundStartExp;
    }

    public void setRoundStartLvl(int roundStartLvl) {
        RoundStartLvl = roundStartLvl;
    }

    public void setRoundStartMoney(int roundStartMoney) {
        RoundStartMoney = roundStartMoney;
    }

    public void setSelfBattleChess(List<ChessIdAndNumb> selfBattleChess) {
        SelfBattleChess = selfBattleChess;
    }

    public void setSelfContest(List<Contest> selfContest) {
        SelfContest = selfContest;
    }

    public void setSelfLeftChess(List<ChessIdAndNumb> selfLeftChess) {
        SelfLeftChess = selfLeftChess;
    }

    public void setSellChessList(List<ChessIdAndNumb> sellChessList) {
        SellChessList = sellChessList;
    }

    public void setTargetContest(List<Contest> targetContest) {
        TargetContest = targetContest;
    }

    /**
     * A null passed here replaces the empty-string default, so getTargetPlayerId can then return
     * null.
     */
    public void setTargetPlayerId(String targetPlayerId) {
        TargetPlayerId = targetPlayerId;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setUpgradeStarChessList(List<ChessIdAndNumb> upgradeStarChessList) {
        UpgradeStarChessList = upgradeStarChessList;
    }

    public void setWinCon(long winCon) {
        WinCon = winCon;
    }

    public void setWinType(String winType) {
        WinType = winType;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field is printed, and nested lists use their elements' own toString. Each
        // ChessHurt therefore shows only its ChessId and TotalDamage.
        return "RoundInfoModel{" +
               "Round=" + Round +
               ", OldHp=" + OldHp +
               ", Hp=" + Hp +
               ", OldRank=" + OldRank +
               ", Rank=" + Rank +
               ", TargetPlayerId='" + TargetPlayerId + '\'' +
               ", WinType='" + WinType + '\'' +
               ", SelfLeftChess=" + SelfLeftChess +
               ", EnemyLeftChess=" + EnemyLeftChess +
               ", Time='" + Time + '\'' +
               ", DropEquip=" + DropEquip +
               ", SelfContest=" + SelfContest +
               ", TargetContest=" + TargetContest +
               ", SelfBattleChess=" + SelfBattleChess +
               ", EnemyBattleChess=" + EnemyBattleChess +
               ", RoundStartContest=" + RoundStartContest +
               ", BattleStartContest=" + BattleStartContest +
               ", ChessShopFreshCount=" + ChessShopFreshCount +
               ", ChessShopFreshList=" + ChessShopFreshList +
               ", BuyChessList=" + BuyChessList +
               ", EquipComposeList=" + EquipComposeList +
               ", UpgradeStarChessList=" + UpgradeStarChessList +
               ", RoundStartMoney=" + RoundStartMoney +
               ", BattleStartMoney=" + BattleStartMoney +
               ", BattleEndMoney=" + BattleEndMoney +
               ", MoneySourceList=" + MoneySourceList +
               ", MoneyPayList=" + MoneyPayList +
               ", ReadChessCount=" + ReadChessCount +
               ", RoundStartLvl=" + RoundStartLvl +
               ", RoundStartExp=" + RoundStartExp +
               ", BattleStartLvl=" + BattleStartLvl +
               ", BattleStartExp=" + BattleStartExp +
               ", SellChessList=" + SellChessList +
               ", LoseCon=" + LoseCon +
               ", WinCon=" + WinCon +
               ", IsMonster=" + IsMonster +
               ", ChessDamageList=" + ChessDamageList +
               ", IsLastRound=" + IsLastRound +
               '}';
    }
}
