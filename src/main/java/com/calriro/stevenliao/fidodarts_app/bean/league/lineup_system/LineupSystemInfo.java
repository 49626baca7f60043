/*
 * Gson data holder for a team's lineup view of a league match: league, team and group names, the
 * match date, an error code, the team members, a GameDetail and the isOnLineup flag. Every field
 * is a plain value filled from the JSON key in its annotation, and the setters and getters only
 * store and return it.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineupSystemInfo{

	@SerializedName("leagueName")
	private String leagueName;

	@SerializedName("teamName")
	private String teamName;

	@SerializedName("groupName")
	private String groupName;

	/**
	 * matchDate is kept as the raw JSON string; no date parsing happens here.
	 */
	@SerializedName("matchDate")
	private String matchDate;

	@SerializedName("errorCode")
	private String errorCode;

	@SerializedName("teammembers")
	private List<TeammembersItem> teammembers;

	@SerializedName("gameDetail")
	private GameDetail gameDetail;

	/**
	 * The JSON key "isOnLineup" fills the field OnLineup; an absent key leaves it false.
	 */
	@SerializedName("isOnLineup")
	private boolean OnLineup;

	public void setLeagueName(String leagueName){
		this.leagueName = leagueName;
	}

	public String getLeagueName(){
		return leagueName;
	}

	public void setTeamName(String teamName){
		this.teamName = teamName;
	}

	public String getTeamName(){
		return teamName;
	}

	public void setGroupName(String groupName){
		this.groupName = groupName;
	}

	public String getGroupName(){
		return groupName;
	}

	public void setMatchDate(String matchDate){
		this.matchDate = matchDate;
	}

	public String getMatchDate(){
		return matchDate;
	}

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	public String getErrorCode(){
		return errorCode;
	}

	public void setTeammembers(List<TeammembersItem> teammembers){
		this.teammembers = teammembers;
	}

	public List<TeammembersItem> getTeammembers(){
		return teammembers;
	}

	public void setGameDetail(GameDetail gameDetail){
		this.gameDetail = gameDetail;
	}

	public GameDetail getGameDetail(){
		return gameDetail;
	}

	public boolean isOnLineup() {
		return OnLineup;
	}

	public void setOnLineup(boolean onLineup) {
		OnLineup = onLineup;
	}

	@Override
 	public String toString(){
		// Each value is wrapped in quotes, including the list and the GameDetail, and the OnLineup
		// flag is not printed.
		return 
			"LineupSystemInfo{" + 
			"leagueName = '" + leagueName + '\'' + 
			",teamName = '" + teamName + '\'' + 
			",groupName = '" + groupName + '\'' + 
			",matchDate = '" + matchDate + '\'' + 
			",errorCode = '" + errorCode + '\'' + 
			",teammembers = '" + teammembers + '\'' + 
			",gameDetail = '" + gameDetail + '\'' + 
			"}";
		}
}
