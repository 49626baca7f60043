/*
 * Per-player record within a detail history Data: name, id, two score strings, win and handicap
 * flags, a score title, and the list of RoundShot rows for that player. Fields are stored and
 * returned as given with no checks, and both booleans stay false until their setters are called.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail;

import java.io.Serializable;
import java.util.List;

public class PlayersItem implements Serializable{
	private String score;
	private String score2;
	private String name;
	/**
	 * Declared as Object, so any value assigned is kept with no fixed type; for Java serialization
	 * of this class to succeed, that value must itself be Serializable.
	 */
	private Object rounds;
	private boolean isWin;
	private boolean isHandicap;
	private String gameScoreTitle;
	private String playerId;
	/**
	 * RoundShot implements Serializable, so this list travels with the player when the object is
	 * serialized.
	 */
	private List<RoundShot> roundItems;

	public void setScore(String score){
		this.score = score;
	}

	public String getScore(){
		return score;
	}

	public void setScore2(String score2){
		this.score2 = score2;
	}

	public String getScore2(){
		return score2;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setRounds(Object rounds){
		this.rounds = rounds;
	}

	public Object getRounds(){
		return rounds;
	}

	public void setIsWin(boolean isWin){
		this.isWin = isWin;
	}

	public boolean getIsWin(){
		return isWin;
	}

	public List<RoundShot> getRoundItems() {
		return roundItems;
	}

	public void setRoundItems(List<RoundShot> roundItems) {
		this.roundItems = roundItems;
	}

	public String getGameScoreTitle() {
		return gameScoreTitle;
	}

	public void setGameScoreTitle(String gameScoreTitle) {
		this.gameScoreTitle = gameScoreTitle;
	}

	public boolean getIsHandicap() {
		return isHandicap;
	}

	public void setIsHandicap(boolean isHandicap) {
		this.isHandicap = isHandicap;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	@Override
 	public String toString(){
		return 
			"BottomPlayersItem{" + 
			"score='" + score + '\'' + 
			", score2='" + score2 + '\'' + 
			", name='" + name + '\'' + 
			", rounds=" + rounds + 
			", isWin='" + isWin + '\'' +
			", isHandicap='" + isHandicap + '\'' +
			", gameScoreTitle='" + gameScoreTitle + '\'' +
			", playerId='" + playerId + '\'' +
			", roundItems=" + roundItems +
			"}";
		}
}
