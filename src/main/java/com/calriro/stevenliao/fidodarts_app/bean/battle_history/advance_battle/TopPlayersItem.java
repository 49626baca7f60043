/*
 * Gson fills flight and rating from their keys. Both stay the strings that were sent, and the
 * getters return them unchanged.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One side's header values in an advanced battle: flight and rating.
 */
public class TopPlayersItem implements Serializable {

    /**
     * null when the key is missing. Nothing here checks the value or turns it into a number.
     */
    @SerializedName("flight")
    private String flight;

    @SerializedName("rating")
    private String rating;

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public String getFlight() {
        return flight;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }

    @Override
    public String toString() {
        return
                "TopPlayersItem{" +
                        "flight = '" + flight + '\'' +
                        ",rating = '" + rating + '\'' +
                        "}";
    }
}
