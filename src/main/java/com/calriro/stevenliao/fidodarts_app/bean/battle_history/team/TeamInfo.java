/*
 * These fields have no @SerializedName, so Gson matches the JSON keys "errorCode" and "data" by
 * field name. Renaming a field breaks the mapping.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.team;

/**
 * Match/getBattleTeamInfo reply, mapped by Gson.
 */
public class TeamInfo {
	private String errorCode;
	private Data data;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	public String getErrorCode(){
		return errorCode;
	}

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}

	@Override
 	public String toString(){
		return
			"TeamInfo{" +
			"errorCode = '" + errorCode + '\'' +
			",data = '" + data + '\'' +
			"}";
		}
}
