/*
 * Turns game-type codes from match data into display details and navigation targets.
 * getGameTypeInfo maps a code and an online flag to a GameTypeBean holding logo text, title,
 * detail and list drawable ids and a cricket/count-up flag. getBattleHistoryWillGoClass picks
 * which history activity to open from a mode code, the game code and a team flag. Codes are
 * compared as exact strings, so "02" or " 2" fall to each method's default branch. The two methods
 * group codes differently, so adding a game type means updating both switches.
 */
package com.calriro.stevenliao.fidodarts_app.utils;

import android.app.Activity;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.view.AdvanceHistoryActivity;
import com.calriro.stevenliao.fidodarts_app.view.Detail;
import com.calriro.stevenliao.fidodarts_app.view.TeamInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.BullseyeAnalysisActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.CheckoutAnalysisActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.ConsistencyAnalysisActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.Darts99AnalysisActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.Detail501AnalysisActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.DetailCricketAnalysisActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.DoubleAnalysisActivity;

import java.io.Serializable;

public class GameTypeUtil {

    /**
     * Holds only Strings, ints and booleans, so default Java serialization covers every field.
     * Fields are package-private and are also reachable through the getters and setters.
     */
    public static class GameTypeBean implements Serializable {
        /**
         * Short text shown as the game's logo, such as "501". Empty for games without a number
         * label.
         */
        String logoTxt;
        /**
         * Display title such as "PRO 701" or "Global Cricket". Empty for many codes.
         */
        String titleTxt;
        /**
         * Drawable resource id for the detail image, taken from R.drawable.
         */
        int detailRID;
        /**
         * Drawable resource id for the list-row image.
         */
        int listRID;
        /**
         * True for the cricket and count-up groups and for codes 13, 14, 33, 34 and 71. False
         * otherwise, the default branch included.
         */
        boolean isCricketOrCountUp;
        /**
         * Copied unchanged from the caller's argument. It never comes from the code itself.
         */
        boolean isNetworkGame;

        public GameTypeBean(String logoTxt, String titleTxt, int detailRID, int listRID, boolean isCricketOrCountUp, boolean isNetworkGame) {
            this.logoTxt = logoTxt;
            this.titleTxt = titleTxt;
            this.detailRID = detailRID;
            this.listRID = listRID;
            this.isCricketOrCountUp = isCricketOrCountUp;
            this.isNetworkGame = isNetworkGame;
        }

        public String getLogoTxt() {
            return logoTxt;
        }

        public void setLogoTxt(String logoTxt) {
            this.logoTxt = logoTxt;
        }

        public String getTitleTxt() {
            return titleTxt;
        }

        public void setTitleTxt(String titleTxt) {
            this.titleTxt = titleTxt;
        }

        public int getDetailRID() {
            return detailRID;
        }

        public void setDetailRID(int detailRID) {
            this.detailRID = detailRID;
        }

        public int getListRID() {
            return listRID;
        }

        public void setListRID(int listRID) {
            this.listRID = listRID;
        }

        public boolean isCricketOrCountUp() {
            return isCricketOrCountUp;
        }

        public void setCricketOrCountUp(boolean cricketOrCountUp) {
            isCricketOrCountUp = cricketOrCountUp;
        }

        public boolean getIsNetworkGame() {
            return isNetworkGame;
        }

        public void setIsNetworkGame(boolean isNetworkGame) {
            this.isNetworkGame = isNetworkGame;
        }

        @Override
        public String toString() {
            // isNetworkGame is printed before isCricketOrCountUp, the reverse of the field order.
            return "GameTypeBean{" +
                    "logoTxt='" + logoTxt + '\'' +
                    ", titleTxt='" + titleTxt + '\'' +
                    ", detailRID=" + detailRID +
                    ", listRID=" + listRID +
                    ", isNetworkGame=" + isNetworkGame +
                    ", isCricketOrCountUp=" + isCricketOrCountUp +
                    '}';
        }
    }


    /**
     * GameType must be non-null, because switching on a null String throws NullPointerException.
     * Each branch assigns all four locals, and Java's definite-assignment rule rejects any new
     * case that leaves one of them unset.
     */
    public static GameTypeBean getGameTypeInfo(String GameType, boolean isNetworkGame) {
        String LogoTxt;
        String TitleTxt;
        int DetailRID, ListRID;
        // Defaults to false and is switched on only in the branches that set it. The default
        // branch therefore reports false.
        boolean isCricketOrCountUp = false;//是否為Cricket 或 Count Up
        switch (GameType) {
            case "2":
            case "16":
            case "27":
            case "29":
            case "31":
            case "38":
            case "39":
            case "53":
            case "59":
                // isNetworkGame changes the output only in this 501 group, the cricket group and
                // the count-up group. Elsewhere it is only copied into the bean. For example,
                // ("16", true) gives "501", "Global 501", detail12_501 and list12_501, while
                // ("16", false) gives "PRO 501", detail02 and list02.
                LogoTxt = "501";
                if (isNetworkGame) {
                    TitleTxt = "Global 501";
                    DetailRID = R.drawable.detail12_501;
                    ListRID = R.drawable.list12_501;
                } else {
                    TitleTxt = "PRO 501";
                    DetailRID = R.drawable.detail02;
                    ListRID = R.drawable.list02;
                }
                break;
            case "1":
            case "15":
            case "37":
            case "42":
            case "52":
            case "57":
                LogoTxt = "301";
                // Unlike the 401 to 1101 groups, 301 gets an empty title while still using the
                // shared detail02/list02 images.
                TitleTxt = "";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            case "3":
            case "17":
            case "46":
            case "47":
            case "54":
            case "60":
                LogoTxt = "701";
                TitleTxt = "PRO 701";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            case "4":
            case "18":
            case "48":
            case "49":
            case "55":
            case "61":
                LogoTxt = "901";
                TitleTxt = "PRO 901";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            case "5":
            case "19":
            case "50":
            case "51":
            case "56":
            case "63":
                LogoTxt = "1101";
                TitleTxt = "PRO 1101";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            case "6":
            case "20":
            case "25":
            case "28":
            case "30":
            case "32":
            case "35":
            case "40":

                // Cricket keeps an empty logo in both modes and only changes its title and images
                // with isNetworkGame.
                isCricketOrCountUp = true;
                if (isNetworkGame) {
                    LogoTxt = "";
                    TitleTxt = "Global Cricket";
                    DetailRID = R.drawable.detail12_cricket;
                    ListRID = R.drawable.list12_cricket;
                } else {
                    LogoTxt = "";
                    TitleTxt = "Cricket";
                    DetailRID = R.drawable.detail03;
                    ListRID = R.drawable.list03;
                }
                break;
            case "7":
            case "22":
            case "36":
                isCricketOrCountUp = true;
                // Count-up shows no logo or title in either mode. Offline it pairs detail04 with
                // list05.
                LogoTxt = "";
                TitleTxt = "";
                if (isNetworkGame) {
                    DetailRID = R.drawable.detail12_countup;
                    ListRID = R.drawable.list12_countup;
                } else {
                    DetailRID = R.drawable.detail04;
                    ListRID = R.drawable.list05;
                }
                break;
            case "8":
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail_bingo;
                ListRID = R.drawable.list_bingo;
                break;
            case "9":
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail09_2;
                ListRID = R.drawable.list09;
                break;
            case "10":
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail10;
                ListRID = R.drawable.list10;
                break;
            case "11":
            // Codes 11 and 12 share the same images.
            case "12":
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail11;
                ListRID = R.drawable.list11;
                break;
            case "13":
                isCricketOrCountUp = true;
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail04_3darts;
                ListRID = R.drawable.list05_3darts;
                break;
            case "14":
                isCricketOrCountUp = true;
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail04_9darts;
                ListRID = R.drawable.list05_9darts;
                break;
            case "24":
                LogoTxt = "101";
                TitleTxt = "";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            case "33":
            case "34":
            case "71":
                isCricketOrCountUp = true;
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail13;
                ListRID = R.drawable.list13;
                break;
            case "41":
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail99dart;
                ListRID = R.drawable.list99dart;
                break;
            case "43":
            case "44":
            case "58":
                LogoTxt = "401";
                TitleTxt = "PRO 401";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            case "45":
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail_checkout;
                ListRID = R.drawable.list_checkout;
                break;
            case "62":
            case "64":
            case "65":
            case "66":
            case "67":
            case "68":
                LogoTxt = "1001";
                TitleTxt = "PRO 1001";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
            // Unknown codes get empty texts and the detail02/list02 images, the same as the x01
            // groups, so an unmapped code still renders as an x01-style entry.
            default:
                LogoTxt = "";
                TitleTxt = "";
                DetailRID = R.drawable.detail02;
                ListRID = R.drawable.list02;
                break;
        }
        return new GameTypeUtil.GameTypeBean(LogoTxt, TitleTxt, DetailRID, ListRID, isCricketOrCountUp, isNetworkGame);
    }

    /**
     * Route to which history activity according to its gameType
     */
    public static Class<? extends Activity> getBattleHistoryWillGoClass(String bt, String gt, String history, Boolean isTeam) {
        // Each branch assigns nextActivity exactly once, and the method never returns null.
        Class<? extends Activity> nextActivity;
        // bt "2" routes to AdvanceHistoryActivity whatever gt is, before gt is read, so gt may
        // even be null here. A null bt does not throw, because "2".equals(null) is false, and it
        // lands in the final else.
        if ("2".equals(bt)) {
            //Advanced mode
            nextActivity = AdvanceHistoryActivity.class;
        } else if ("3".equals(bt) || "6".equals(bt)|| "5".equals(bt)) {
            // For bt "3", "5" or "6", gt must be non-null. This list is not the same as
            // getGameTypeInfo's x01 groups. For example, bt "5" with gt "64" or "43" opens
            // Detail501AnalysisActivity, but gt "17" or "37" falls to the default.
            switch (gt) {
                case "1":
                case "15":
                case "27":
                case "29":
                case "31":
                case "38":
                case "39":
                case "43":
                case "53":
                case "2":
                case "16":
                case "4":
                case "5":
                case "3":
                case "57":
                case "59":
                case "64":
                    nextActivity = Detail501AnalysisActivity.class;
                    break;
                case "6":
                case "20":
                case "28":
                case "30":
                case "32":
                case "35":
                case "40":
                case "25":
                    // These eight codes match getGameTypeInfo's cricket group exactly.
                    nextActivity = DetailCricketAnalysisActivity.class;
                    break;

                default:
                    // isTeam is a Boolean and is unboxed here, so it must be non-null whenever a
                    // default branch is reached.
                    nextActivity = isTeam ? TeamInfoActivity.class : Detail.class;
                    break;
            }
        } else {
            // Every other bt value reaches this switch. Only gt 9, 10, 11, 41 and 45 get a
            // dedicated analysis screen, so "12" does not reach DoubleAnalysisActivity even though
            // getGameTypeInfo groups it with "11".
            switch (gt) {
                case "9":
                    nextActivity = ConsistencyAnalysisActivity.class;
                    break;
                case "10":
                    nextActivity = BullseyeAnalysisActivity.class;
                    break;
                case "11":
                    nextActivity = DoubleAnalysisActivity.class;
                    break;
                case "41":
                    nextActivity = Darts99AnalysisActivity.class;
                    break;
                case "45":
                    nextActivity = CheckoutAnalysisActivity.class;
                    break;
                case "6":
                case "20":
                case "28":
                case "30":
                case "32":
                case "35":
                case "40":
                case "25":
                case "7":
                case "22":
                case "33":
                case "34":
                case "36":
                case "8":
                // The cases listed above fall through into default, so they behave the same as any
                // unlisted code. For example, bt "1" with gt "64" opens Detail, or
                // TeamInfoActivity when isTeam is true.
                default:
                    //一般方法跳過去
                    nextActivity = isTeam ? TeamInfoActivity.class : Detail.class;
                    break;

            }
        }

        return nextActivity;
    }
}
