/*
 * Top-level holder for one team game's history: a game type, two score title strings and the list
 * of TeamsItem rows. Unlike TeamsItem and the team PlayersItem it does not implement Serializable,
 * and all fields are stored as given, so any can be null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.team;

import java.util.List;

public class Data{
	private String gameType;
	private String scoreTitle2;
	private String scoreTitle1;
	private List<TeamsItem> teams;

	public void setGameType(String gameType){
		this.gameType = gameType;
	}

	public String getGameType(){
		return gameType;
	}

	public void setScoreTitle2(String scoreTitle2){
		this.scoreTitle2 = scoreTitle2;
	}

	public String getScoreTitle2(){
		return scoreTitle2;
	}

	public void setScoreTitle1(String scoreTitle1){
		this.scoreTitle1 = scoreTitle1;
	}

	public String getScoreTitle1(){
		return scoreTitle1;
	}

	public void setTeams(List<TeamsItem> teams){
		this.teams = teams;
	}

	public List<TeamsItem> getTeams(){
		return teams;
	}

	@Override
	public String toString() {
		return "Data{" +
				"gameType='" + gameType + '\'' +
				", scoreTitle2='" + scoreTitle2 + '\'' +
				", scoreTitle1='" + scoreTitle1 + '\'' +
				", teams=" + teams +
				'}';
	}
}
