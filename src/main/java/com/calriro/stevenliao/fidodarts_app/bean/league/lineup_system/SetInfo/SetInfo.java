/*
 * Gson data holder wrapping the list of SetsItem entries found under the JSON key "sets"; the list
 * stays null if that key is absent.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.SetInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetInfo {

	@SerializedName("sets")
	private List<SetsItem> sets;

	public void setSets(List<SetsItem> sets){
		this.sets = sets;
	}

	public List<SetsItem> getSets(){
		return sets;
	}

	@Override
 	public String toString(){
		return 
			"SetInfo{" + 
			"sets = '" + sets + '\'' + 
			"}";
		}
}
