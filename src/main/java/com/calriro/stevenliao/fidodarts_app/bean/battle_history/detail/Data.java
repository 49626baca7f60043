/*
 * Top-level holder for one game's detail history: a game type, two score title strings and the
 * players list of PlayersItem, each of which carries its own RoundShot rows. Setters and getters
 * store and return values as given with no checks, so any field, including players, can be null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail;

import java.util.List;

public class Data{
	private String gameType;
	private String scoreTitle2;
	private String scoreTitle1;
	private List<PlayersItem> players;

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

	public void setPlayers(List<PlayersItem> players){
		this.players = players;
	}

	public List<PlayersItem> getPlayers(){
		return players;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"gameType = '" + gameType + '\'' + 
			",scoreTitle2 = '" + scoreTitle2 + '\'' + 
			",scoreTitle1 = '" + scoreTitle1 + '\'' + 
			",players = '" + players + '\'' + 
			"}";
		}
}
