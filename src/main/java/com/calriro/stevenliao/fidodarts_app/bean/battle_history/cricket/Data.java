/*
 * Maps a cricket history response: two title strings, scoreTitle1 and scoreTitle2, plus a list of
 * GameDetailItem rows. Gson fills each from the JSON key of the same name.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike the advance_battle beans, this class and its nested types do not implement Serializable,
 * so they cannot pass through Java serialization as they stand.
 */
public class Data {

    @SerializedName("scoreTitle2")

    private String scoreTitle2;

    @SerializedName("scoreTitle1")

    private String scoreTitle1;

    @SerializedName("gameDetail")

    private List<GameDetailItem> gameDetail;

    public void setScoreTitle2(String scoreTitle2) {
        this.scoreTitle2 = scoreTitle2;
    }

    public String getScoreTitle2() {
        return scoreTitle2;
    }

    public void setScoreTitle1(String scoreTitle1) {
        this.scoreTitle1 = scoreTitle1;
    }

    public String getScoreTitle1() {
        return scoreTitle1;
    }

    public void setGameDetail(List<GameDetailItem> gameDetail) {
        this.gameDetail = gameDetail;
    }

    /**
     * Returns the stored list itself; it is null if gameDetail was absent and empty if the JSON
     * array was empty.
     */
    public List<GameDetailItem> getGameDetail() {
        return gameDetail;
    }

    @Override
    public String toString() {
        return
                "Data{" +
                        "scoreTitle2 = '" + scoreTitle2 + '\'' +
                        ",scoreTitle1 = '" + scoreTitle1 + '\'' +
                        ",gameDetail = '" + gameDetail + '\'' +
                        "}";
    }
}
