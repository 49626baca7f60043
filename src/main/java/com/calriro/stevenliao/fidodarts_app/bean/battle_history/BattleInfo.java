/*
 * Gson model for a battle history response: an error code plus the list of battles, each mapped to
 * BattlesItem.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BattleInfo {

	@SerializedName("errorCode")
	private String errorCode;

	/**
	 * Stays null, not empty, when the response has no "battles" key, so callers must check before
	 * iterating.
	 */
	@SerializedName("battles")
	private List<BattlesItem> battles;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	public String getErrorCode(){
		return errorCode;
	}

	public void setBattles(List<BattlesItem> battles){
		this.battles = battles;
	}

	public List<BattlesItem> getBattles(){
		return battles;
	}

	@Override
 	public String toString(){
		return 
			"BattleInfo{" +
			"errorCode = '" + errorCode + '\'' + 
			",battles = '" + battles + '\'' + 
			"}";
		}
}
