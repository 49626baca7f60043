package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.SetInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One set of the lineup sent to the server: the set id and a member id ("" for an empty slot) per
 * player slot, under the same keys the lineup response uses for a set.
 */
public class SetsItem{

	@SerializedName("id")
	private String id;

	@SerializedName("players")
	private List<String> players;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setPlayers(List<String> players){
		this.players = players;
	}

	public List<String> getPlayers(){
		return players;
	}

	@Override
 	public String toString(){
		return 
			"SetsItem{" + 
			"id = '" + id + '\'' + 
			",players = '" + players + '\'' + 
			"}";
		}
}
