package com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail;

/**
 * Match/getBattleDetail reply, filled by hand from the raw body (keys "errorCode" and "data").
 */
public class BattleDetailInfo {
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
			"BattleDetailInfo{" +
			"errorCode = '" + errorCode + '\'' +
			",data = '" + data + '\'' +
			"}";
		}
}
