/*
 * Models one set in a battle result: its legs, a player count mode, handicap, makeup and abandon
 * flags, and the name of the abandoning player. Gson fills it from the "sets" list of
 * ResultDetail. itemType returns the set row layout id, so each set can be shown as its own row.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;
import java.util.List;

public class SetsItem implements Serializable, IItemType {
    public static final int BATTLERESULT_SETS = R.layout.view_league_battleresult_setitem;

    /**
     * abandonPlayerName is a plain String read independently of isAbandon. Nothing here ties the
     * two together, so it may be null even when isAbandon is true.
     */
    @SerializedName("abandonPlayerName")
    private String abandonPlayerName;
    /**
     * The three flags are primitive booleans, so an absent key reads as false. Their accessor
     * names differ in style (isIsHandicap versus isAbandon), but Gson binds by field, not by
     * method.
     */
    @SerializedName("isMakeup")
    private boolean isMakeup;
    @SerializedName("isAbandon")
    private boolean isAbandon;
    @SerializedName("playerCountMode")
    private String playerCountMode;
    @SerializedName("legs")
    private List<LegsItem> legs;
    @SerializedName("isHandicap")
    private boolean isHandicap;

    public void setIsHandicap(boolean isHandicap) {
        this.isHandicap = isHandicap;
    }

    public boolean isIsHandicap() {
        return isHandicap;
    }

    public void setLegs(List<LegsItem> legs) {
        this.legs = legs;
    }

    public List<LegsItem> getLegs() {
        return legs;
    }

    public void setPlayerCountMode(String playerCountMode) {
        this.playerCountMode = playerCountMode;
    }

    public String getPlayerCountMode() {
        return playerCountMode;
    }

    public boolean isAbandon() {
        return isAbandon;
    }

    public void setAbandon(boolean abandon) {
        isAbandon = abandon;
    }

    public boolean isMakeup() {
        return isMakeup;
    }

    public void setMakeup(boolean makeup) {
        isMakeup = makeup;
    }

    public String getAbandonPlayerName() {
        return abandonPlayerName;
    }

    public void setAbandonPlayerName(String abandonPlayerName) {
        this.abandonPlayerName = abandonPlayerName;
    }

    @Override
    public String toString() {
        return
                "SetsItem{" +
                        ",isHandicap = '" + isHandicap + '\'' +
                        ",legs = '" + legs + '\'' +
                        ",playerCountMode = '" + playerCountMode + '\'' +
                        "}";
    }

    @Override
    public int itemType() {
        return BATTLERESULT_SETS;
    }
}
