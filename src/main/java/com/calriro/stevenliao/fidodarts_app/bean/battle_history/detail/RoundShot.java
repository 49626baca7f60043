/*
 * One round row of a player's detail history: its sort order, award, round and game scores with
 * their type and title, a width, and the list of DartShotPoint entries for that round. Through
 * IItemType it reports R.layout.detail_list_item as its item type.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;
import java.util.List;

public class RoundShot implements Serializable,IItemType{
	private int sort;
	private String award;
	private String roundScore;
	private String gameScore;
	private String gameScoreType;
	private String gameScoreTitle;
	private int width;
	/**
	 * Serializing a RoundShot also serializes this list, so every DartShotPoint in it must be
	 * Serializable; the field name starts with a capital letter while its accessors are
	 * getPointItem and setPointItem.
	 */
	private List<DartShotPoint> PointItem;

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setAward(String award){
		this.award = award;
	}

	public String getAward(){
		return award;
	}

	public void setRoundScore(String roundScore){
		this.roundScore = roundScore;
	}

	public String getRoundScore(){
		return roundScore;
	}

	public void setGameScore(String gameScore){
		this.gameScore = gameScore;
	}

	public String getGameScore(){
		return gameScore;
	}

	public List<DartShotPoint> getPointItem() {
		return PointItem;
	}

	public void setPointItem(List<DartShotPoint> pointItem) {
		PointItem = pointItem;
	}

	public String getGameScoreType() {
		return gameScoreType;
	}

	public void setGameScoreType(String gameScoreType) {
		this.gameScoreType = gameScoreType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getGameScoreTitle() {
		return gameScoreTitle;
	}

	public void setGameScoreTitle(String gameScoreTitle) {
		this.gameScoreTitle = gameScoreTitle;
	}

	@Override
	public String toString() {
		return "RoundShot{" +
				"sort=" + sort +
				", award='" + award + '\'' +
				", roundScore='" + roundScore + '\'' +
				", gameScore='" + gameScore + '\'' +
				", gameScoreType='" + gameScoreType + '\'' +
				", gameScoreTitle='" + gameScoreTitle + '\'' +
				", width=" + width +
				", PointItem=" + PointItem +
				'}';
	}

	/**
	 * Holds the same layout id that itemType returns; if the layout changes, both must be updated
	 * so they stay equal.
	 */
	public static final int HISTORY_PLAYER_ITEM = R.layout.detail_list_item;
	@Override
	public int itemType() {
		return R.layout.detail_list_item;
	}
}
