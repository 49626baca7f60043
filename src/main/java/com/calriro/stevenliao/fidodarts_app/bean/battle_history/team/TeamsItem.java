/*
 * One team's row in a team game history: its name, three grid title strings, the players list, two
 * score strings, a round score, and handicap and win flags. It implements Serializable and
 * IItemType, and its itemType returns the layout R.layout.view_teamnfo_item.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.team;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;
import java.util.List;

public class TeamsItem implements Serializable,IItemType{
	private String gridTitle3;
	private String gridTitle2;
	/**
	 * Elements are team PlayersItem objects, which are Serializable, so serializing a team carries
	 * its players with it.
	 */
	private List<PlayersItem> players;
	private String name;
	private String gridTitle1;
	private boolean isHandicap;
	private String score;
	private String score2;
	private boolean isWin;
	private String RoundScore;

	public void setGridTitle3(String gridTitle3){
		this.gridTitle3 = gridTitle3;
	}

	public String getGridTitle3(){
		return gridTitle3;
	}

	public void setGridTitle2(String gridTitle2){
		this.gridTitle2 = gridTitle2;
	}

	public String getGridTitle2(){
		return gridTitle2;
	}

	public void setPlayers(List<PlayersItem> players){
		this.players = players;
	}

	public List<PlayersItem> getPlayers(){
		return players;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setGridTitle1(String gridTitle1){
		this.gridTitle1 = gridTitle1;
	}

	public String getGridTitle1(){
		return gridTitle1;
	}

	/**
	 * Both booleans default to false, so a team read before setIsHandicap or setIsWin reports
	 * neither handicap nor win.
	 */
	public boolean getIsHandicap() {
		return isHandicap;
	}

	public void setIsHandicap(boolean handicap) {
		isHandicap = handicap;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public boolean getIsWin() {
		return isWin;
	}

	public void setIsWin(boolean win) {
		isWin = win;
	}

	public String getRoundScore() {
		return RoundScore;
	}

	public void setRoundScore(String roundScore) {
		RoundScore = roundScore;
	}

	@Override
 	public String toString(){
		return 
			"TeamsItem{" + 
			"gridTitle3='" + gridTitle3 + '\'' + 
			", gridTitle2='" + gridTitle2 + '\'' + 
			", players=" + players + 
			", name='" + name + '\'' + 
			", gridTitle1='" + gridTitle1 + '\'' +
			", isHandicap='" + isHandicap + '\'' +
			", score='" + score + '\'' +
			", score2='" + score2 + '\'' +
			", isWin='" + isWin + '\'' +
			", RoundScore='" + RoundScore + '\'' +
			"}";
		}

	/**
	 * TEAMINFO_ITEM_VIEW, getTeaminfoItemView and itemType all yield the same layout id; changing
	 * the layout means updating all three so callers using different ones still agree.
	 */
	public static final int TEAMINFO_ITEM_VIEW = R.layout.view_teamnfo_item;

	public static int getTeaminfoItemView() {
		return R.layout.view_teamnfo_item;
	}

	@Override
	public int itemType() {
		return R.layout.view_teamnfo_item;
	}
}
