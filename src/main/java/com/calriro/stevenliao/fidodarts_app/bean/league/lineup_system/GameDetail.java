package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The battle's game plan in the lineup response: its sections in order.
 */
public class GameDetail{

	@SerializedName("sections")
	private List<GameSection> sections;

	public void setSections(List<GameSection> sections){
		this.sections = sections;
	}

	public List<GameSection> getSections(){
		return sections;
	}

	@Override
 	public String toString(){
		return 
			"GameDetail{" + 
			"sections = '" + sections + '\'' + 
			"}";
		}
}
