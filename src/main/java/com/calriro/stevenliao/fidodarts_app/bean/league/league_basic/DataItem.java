/*
 * Holds one league entry parsed by Gson: a league, a group and a team with their ids, a competing
 * date and a status, all as Strings. It also implements IItemType, whose itemType returns a layout
 * resource id, so every entry in a list of these objects reports the same fixed type. The getters
 * and setters only read and write fields.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_basic;

import com.google.gson.annotations.SerializedName;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;

/**
 * Every field is null until it is set or filled from a matching JSON key. Because the class holds
 * only Strings, Java serialization can write an instance whole.
 */
public class DataItem implements IItemType,Serializable {

    /**
     * This layout resource id doubles as the item type, and because it is static final every
     * DataItem reports the same value.
     */
    public static final int LEAGUE_ITEM = R.layout.view_league_item;

    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("leagueId")
    private String leagueId;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("competingDate")
    private String competingDate;
    /**
     * status stays a raw String, and no set of allowed values is enforced here.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("teamId")
    private String teamId;
    @SerializedName("teamName")
    private String teamName;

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

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setCompetingDate(String competingDate) {
        this.competingDate = competingDate;
    }

    public String getCompetingDate() {
        return competingDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }


    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String toString() {
        return "DataItem{" +
                "leagueName='" + leagueName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", leagueId='" + leagueId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", teamId='" + teamId + '\'' +
                ", teamName='" + teamName + '\'' +
                ", competingDate='" + competingDate + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Ignores the fields, so two DataItems with different status or league still report the same
     * type.
     */
    @Override
    public int itemType() {
        return LEAGUE_ITEM;
    }
}
