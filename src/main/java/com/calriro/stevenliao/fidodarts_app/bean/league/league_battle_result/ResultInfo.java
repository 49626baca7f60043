/*
 * Carries the header of a battle result: league and group names, home and away TeamInfo, the
 * store, the competing date, the round and a makeup flag. Gson fills it, and through IItemType it
 * is shown as the top list row. Because the store key has an alternate, the same class reads
 * responses that name the store either way. The accessors only read and write fields.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;

public class ResultInfo implements Serializable, IItemType {
    public static final int BATTLERESULT_RESULTINFO = R.layout.view_league_battleresult_topitem;

    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("awayTeam")
    private TeamInfo awayTeam;
    @SerializedName("homeTeam")
    private TeamInfo homeTeam;
    /**
     * Either "storeName" or "competingStoreName" fills this field, and serializing writes
     * "storeName".
     */
    @SerializedName(value = "storeName", alternate = "competingStoreName")
    private String storeName;
    /**
     * This is a primitive boolean, so a missing key leaves it false and "not makeup" looks the
     * same as "unknown". Gson binds fields directly, so the isIsMakeup and setIsMakeup names do
     * not affect parsing.
     */
    @SerializedName("isMakeup")
    private boolean isMakeup;
    @SerializedName("competingDate")
    private String competingDate;
    /**
     * The capitalised field name does not matter to Gson, because the annotation binds it to the
     * lowercase "round" key.
     */
    @SerializedName("round")
    private String Round;

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public TeamInfo getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(TeamInfo awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setCompetingDate(String competingDate) {
        this.competingDate = competingDate;
    }

    public String getCompetingDate() {
        return competingDate;
    }

    public void setHomeTeam(TeamInfo homeTeam) {
        this.homeTeam = homeTeam;
    }

    public TeamInfo getHomeTeam() {
        return homeTeam;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setIsMakeup(boolean isMakeup) {
        this.isMakeup = isMakeup;
    }

    public boolean isIsMakeup() {
        return isMakeup;
    }

    public String getRound() {
        return Round;
    }

    public void setRound(String round) {
        Round = round;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "leagueName='" + leagueName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", awayTeam=" + awayTeam +
                ", Round='" + Round + '\'' +
                ", homeTeam=" + homeTeam +
                ", storeName='" + storeName + '\'' +
                ", isMakeup=" + isMakeup +
                '}';
    }

    /**
     * Returns the top-item layout id for every instance.
     */
    @Override
    public int itemType() {
        return BATTLERESULT_RESULTINFO;
    }
}
