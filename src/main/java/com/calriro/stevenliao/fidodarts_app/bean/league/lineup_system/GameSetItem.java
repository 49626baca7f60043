/*
 * Gson data holder for one set within a lineup section, carrying its id, sequence, game types,
 * player-count mode, handicap flag and players exactly as the JSON delivers them.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameSetItem {

	@SerializedName("players")
	private List<String> players;

	/**
	 * Gson matches fields through these annotations, so the JSON key "id" fills SetID whatever the
	 * field itself is called.
	 */
	@SerializedName("id")
	private String SetID;

	@SerializedName("sequence")
	private String sequence;

	@SerializedName("gameTypes")
	private List<String> gameTypes;

	@SerializedName("playerCountMode")
	private String playerCountMode;

	/**
	 * A missing "isHandicap" key leaves this false; its getter is named isIsHandicap.
	 */
	@SerializedName("isHandicap")
	private boolean isHandicap;

	public List<String> getPlayers() {
		return players;
	}

	public void setPlayers(List<String> players) {
		this.players = players;
	}

	public String getSetID() {
		return SetID;
	}

	public void setSetID(String setID) {
		SetID = setID;
	}

	public void setSequence(String sequence){
		this.sequence = sequence;
	}

	public String getSequence(){
		return sequence;
	}

	public void setGameTypes(List<String> gameTypes){
		this.gameTypes = gameTypes;
	}

	public List<String> getGameTypes(){
		return gameTypes;
	}

	public void setIsHandicap(boolean isHandicap){
		this.isHandicap = isHandicap;
	}

	public boolean isIsHandicap(){
		return isHandicap;
	}

	public void setPlayerCountMode(String playerCountMode){
		this.playerCountMode = playerCountMode;
	}

	public String getPlayerCountMode(){
		return playerCountMode;
	}

	@Override
 	public String toString(){
		// Lists print through each element's own toString, and players comes last even though it
		// is declared first.
		return 
			"GameSetItem{" +
			"SetID='" + SetID + '\'' +
			", sequence='" + sequence + '\'' +
			", gameTypes=" + gameTypes +
			", playerCountMode='" + playerCountMode + '\'' +
			", isHandicap=" + isHandicap +
			", players=" + players +
			"}";
		}
}
