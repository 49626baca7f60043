/*
 * Per-player row inside a team history entry: three grid value strings and a player id, all plain
 * strings set and read without checks.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.team;

/**
 * One player inside a team row. It implements Serializable, so a serialized TeamsItem can
 * carry these in its players list.
 */
public class PlayersItem implements java.io.Serializable{
	/**
	 * The three grid values are independent fields; none is derived from another, and each stays
	 * null until its own setter is called.
	 */
	private String gridValue3;
	private String gridValue2;
	private String gridValue1;
	private String playerId;

	public void setGridValue3(String gridValue3){
		this.gridValue3 = gridValue3;
	}

	public String getGridValue3(){
		return gridValue3;
	}

	public void setGridValue2(String gridValue2){
		this.gridValue2 = gridValue2;
	}

	public String getGridValue2(){
		return gridValue2;
	}

	public void setGridValue1(String gridValue1){
		this.gridValue1 = gridValue1;
	}

	public String getGridValue1(){
		return gridValue1;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	@Override
 	public String toString(){
		return 
			"BottomPlayersItem{" + 
			"gridValue3='" + gridValue3 + '\'' + 
			", gridValue2='" + gridValue2 + '\'' + 
			", gridValue1='" + gridValue1 + '\'' + 
			", playerId='" + playerId + '\'' +
			"}";
		}
}
