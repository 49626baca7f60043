/*
 * Models one player's line in a leg result: a display name and a ScoreRecord of statistics.
 * Through IItemType it reports the player row layout id as its item type.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;

public class PlayersItem implements Serializable, IItemType {
    public static final int BATTLERESULT_PLAYER = R.layout.view_league_battleresult_legplayeritem;

    /**
     * The JSON key is capitalised "ScoreRecord". Gson matches keys case-sensitively, so a
     * "scoreRecord" key would leave this field null.
     */
    @SerializedName("ScoreRecord")
    private ScoreRecord scoreRecord;
    /**
     * Either "nickName" or "name" fills this field, and serializing writes "nickName".
     */
    @SerializedName(value = "nickName", alternate = "name")
    private String nickName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setScoreRecord(ScoreRecord scoreRecord) {
        this.scoreRecord = scoreRecord;
    }

    public ScoreRecord getScoreRecord() {
        return scoreRecord;
    }

    @Override
    public String toString() {
        return "BottomPlayersItem{" +
                "nickName='" + nickName + '\'' +
                ", scoreRecord=" + scoreRecord +
                '}';
    }

    @Override
    public int itemType() {
        return BATTLERESULT_PLAYER;
    }
}
