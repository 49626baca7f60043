/*
 * Holds one leaderboard row parsed by Gson from JSON, with every value kept as a String exactly as
 * it arrives, including rank, score, ppd, mpr and the date parts. Each field's JSON key is fixed
 * by its @SerializedName annotation, so Java field names can change without affecting parsing. The
 * getters, setters and toString add no logic, and Serializable lets a whole row pass through Java
 * serialization.
 */
package com.calriro.stevenliao.fidodarts_app.bean.leader_board;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one and every field
 * starts null. A key missing from the JSON leaves its field null, so any getter can return null.
 */
public class LeaderBoardItem implements Serializable {
    /**
     * date, week, month and year are separate fields filled independently from their own keys, and
     * nothing here checks that they agree.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("photoURL")
    private String photoURL;
    @SerializedName("flight")
    private String flight;
    @SerializedName("week")
    private String week;
    @SerializedName("playerName")
    private String playerName;
    @SerializedName("photoTS")
    private String photoTS;
    @SerializedName("year")
    private String year;
    /**
     * A value such as "23.45" is returned unchanged, with no rounding or number formatting
     * applied.
     */
    @SerializedName("ppd")
    private String ppd;
    /**
     * rank is text, so as strings "10" sorts before "2" and "9.5" sorts after "10.2"; parse values
     * before comparing or sorting them.
     */
    @SerializedName("rank")
    private String rank;
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("playerId")
    private String playerId;
    @SerializedName("score")
    private String score;
    @SerializedName("month")
    private String month;
    @SerializedName("mpr")
    private String mpr;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public String getFlight() {
        return flight;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPhotoTS(String photoTS) {
        this.photoTS = photoTS;
    }

    public String getPhotoTS() {
        return photoTS;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setPpd(String ppd) {
        this.ppd = ppd;
    }

    public String getPpd() {
        return ppd;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMpr() {
        return mpr;
    }

    public void setMpr(String mpr) {
        this.mpr = mpr;
    }

    /**
     * Prints all fifteen fields and writes null for any that were never set.
     */
    @Override
    public String toString() {
        return "LeaderBoardItem{" +
                "date='" + date + '\'' +
                ", photoURL='" + photoURL + '\'' +
                ", flight='" + flight + '\'' +
                ", week='" + week + '\'' +
                ", playerName='" + playerName + '\'' +
                ", photoTS='" + photoTS + '\'' +
                ", year='" + year + '\'' +
                ", ppd='" + ppd + '\'' +
                ", rank='" + rank + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeId='" + storeId + '\'' +
                ", playerId='" + playerId + '\'' +
                ", score='" + score + '\'' +
                ", month='" + month + '\'' +
                ", mpr='" + mpr + '\'' +
                '}';
    }
}
