/*
 * Gson data holder for a lineup section: a maximum lineup count plus the list of GameSetItem sets,
 * each field filled from the JSON key named in its @SerializedName.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameSection {

	@SerializedName("maxLineupCount")
	private int maxLineupCount;

	/**
	 * Stays null if the JSON has no "set" key.
	 */
	@SerializedName("set")
	private List<GameSetItem> set;

	public int getMaxLineupCount(){
		return maxLineupCount;
	}
	public void setMaxLineupCount(int maxLineupCount){
		this.maxLineupCount = maxLineupCount;
	}

	public void setSet(List<GameSetItem> set){
		this.set = set;
	}

	public List<GameSetItem> getSet(){
		return set;
	}

	@Override
 	public String toString(){
		return 
			"GameSection{" +
			"maxLineupCount=" + maxLineupCount +
			", set=" + set +
			"}";
		}
}
