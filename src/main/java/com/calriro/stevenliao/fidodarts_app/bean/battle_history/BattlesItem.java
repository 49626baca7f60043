/*
 * Serializable Gson model for one battle record in the history list. Every field is filled from
 * the JSON key named in its annotation, so a field can be renamed in Java while the annotation
 * keeps the wire name. Counts, scores and timestamps are kept as strings exactly as received;
 * nothing here parses them. Boolean fields fall back to false, and string fields to null, when the
 * key is absent.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BattlesItem implements Serializable{

	@SerializedName("battleId")
	private String battleId;

	/**
	 * Set and leg counts arrive as text; callers must parse them before doing arithmetic.
	 */
	@SerializedName("setCount")
	private String setCount;

	@SerializedName("legCount")
	private String legCount;

	@SerializedName("battleMode")
	private String battleMode;

	/**
	 * A missing key leaves this false, the same as an explicit false, so the two cases cannot be
	 * told apart.
	 */
	@SerializedName("isTeamMode")
	private boolean isTeamMode;

	/**
	 * Two title and value pairs are carried as display text, with no fixed meaning in this class.
	 */
	@SerializedName("scoreTitle1")
	private String scoreTitle1;

	@SerializedName("scoreValue1")
	private String scoreValue1;

	@SerializedName("scoreTitle2")
	private String scoreTitle2;

	@SerializedName("scoreValue2")
	private String scoreValue2;

	@SerializedName("flight")
	private String flight;

	@SerializedName("storeName")
	private String storeName;

	/**
	 * Plain strings; this class applies no time format or zone conversion to them.
	 */
	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("endAt")
	private String endAt;
	/**
	 * Kept alongside createdAt and endAt as separately supplied values; neither pair is derived
	 * from the other.
	 */
	@SerializedName("localCreatedAt")
	private String localCreatedAt;

	@SerializedName("localEndAt")
	private String localEndAt;


	@SerializedName("matchId")
	private String matchId;

	/**
	 * Two accessor pairs read and write this one field, getIsMatchHandicap/setIsMatchHandicap and
	 * isMatchHandicap/setMatchHandicap, so either pair sees changes made through the other.
	 */
	@SerializedName("isMatchHandicap")
	private boolean isMatchHandicap;

	@SerializedName("gameType")
	private String gameType;

	@SerializedName("gameRule")
	private String gameRule;

	@SerializedName("isNetworkGame")
	private boolean isNetworkGame;

	public String getBattleId() {
		return battleId;
	}

	public void setBattleId(String battleId) {
		this.battleId = battleId;
	}

	public String getSetCount() {
		return setCount;
	}

	public void setSetCount(String setCount) {
		this.setCount = setCount;
	}

	public String getLegCount() {
		return legCount;
	}

	public void setLegCount(String legCount) {
		this.legCount = legCount;
	}

	public String getBattleMode() {
		return battleMode;
	}

	public void setBattleMode(String battleMode) {
		this.battleMode = battleMode;
	}

	/**
	 * Getter follows the isX form; the setter drops the prefix and takes teamMode.
	 */
	public boolean isTeamMode() {
		return isTeamMode;
	}

	public void setTeamMode(boolean teamMode) {
		isTeamMode = teamMode;
	}

	public String getScoreTitle1() {
		return scoreTitle1;
	}

	public void setScoreTitle1(String scoreTitle1) {
		this.scoreTitle1 = scoreTitle1;
	}

	public String getScoreValue1() {
		return scoreValue1;
	}

	public void setScoreValue1(String scoreValue1) {
		this.scoreValue1 = scoreValue1;
	}

	public String getScoreTitle2() {
		return scoreTitle2;
	}

	public void setScoreTitle2(String scoreTitle2) {
		this.scoreTitle2 = scoreTitle2;
	}

	public String getScoreValue2() {
		return scoreValue2;
	}

	public void setScoreValue2(String scoreValue2) {
		this.scoreValue2 = scoreValue2;
	}

	public String getFlight() {
		return flight;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getEndAt() {
		return endAt;
	}

	public void setEndAt(String endAt) {
		this.endAt = endAt;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	/**
	 * Reads the same field as isMatchHandicap below.
	 */
	public boolean getIsMatchHandicap() {
		return isMatchHandicap;
	}

	public void setIsMatchHandicap(boolean isMatchHandicap) {
		this.isMatchHandicap = isMatchHandicap;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getLocalCreatedAt() {
		return localCreatedAt;
	}

	public void setLocalCreatedAt(String localCreatedAt) {
		this.localCreatedAt = localCreatedAt;
	}

	public String getLocalEndAt() {
		return localEndAt;
	}

	public void setLocalEndAt(String localEndAt) {
		this.localEndAt = localEndAt;
	}

	public boolean isMatchHandicap() {
		return isMatchHandicap;
	}

	public void setMatchHandicap(boolean matchHandicap) {
		isMatchHandicap = matchHandicap;
	}

	public String getGameRule() {
		return gameRule;
	}

	public void setGameRule(String gameRule) {
		this.gameRule = gameRule;
	}

	/**
	 * Only the getIs/setIs form exists for this field.
	 */
	public boolean getIsNetworkGame() {
		return isNetworkGame;
	}

	public void setIsNetworkGame(boolean isNetworkGame) {
		this.isNetworkGame = isNetworkGame;
	}

	/**
	 * Prints all twenty fields. String values are wrapped in quotes so null and empty values read
	 * differently, and the last boolean is quoted too.
	 */
	@Override
	public String toString() {
		return "BattlesItem{" +
				"battleId='" + battleId + '\'' +
				", setCount='" + setCount + '\'' +
				", legCount='" + legCount + '\'' +
				", battleMode='" + battleMode + '\'' +
				", isTeamMode=" + isTeamMode +
				", scoreTitle1='" + scoreTitle1 + '\'' +
				", scoreValue1='" + scoreValue1 + '\'' +
				", scoreTitle2='" + scoreTitle2 + '\'' +
				", scoreValue2='" + scoreValue2 + '\'' +
				", flight='" + flight + '\'' +
				", storeName='" + storeName + '\'' +
				", createdAt='" + createdAt + '\'' +
				", endAt='" + endAt + '\'' +
				", localCreatedAt='" + localCreatedAt + '\'' +
				", localEndAt='" + localEndAt + '\'' +
				", matchId='" + matchId + '\'' +
				", isMatchHandicap=" + isMatchHandicap +
				", gameType='" + gameType + '\'' +
				", gameRule='" + gameRule + '\'' +
				", isNetworkGame='" + isNetworkGame + '\'' +
				'}';
	}
}
