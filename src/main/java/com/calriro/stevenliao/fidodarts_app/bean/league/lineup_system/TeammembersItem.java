package com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system;

import com.google.gson.annotations.SerializedName;

/**
 * One member of the player's team in the lineup response. nickName arrives Base64-encoded.
 */
public class TeammembersItem{

	@SerializedName("id")
	private String id;

	@SerializedName("nickName")
	private String nickName;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setNickName(String nickName){
		this.nickName = nickName;
	}

	public String getNickName(){
		return nickName;
	}

	@Override
 	public String toString(){
		return 
			"TeammembersItem{" + 
			"id = '" + id + '\'' + 
			",nickName = '" + nickName + '\'' + 
			"}";
		}
}
