/*
 * Fetches battle-history data from the server for the listener that drives a screen: match lists,
 * match detail, team scores, advanced stats and per-mode analyses (cricket, consistency, bullseye,
 * 99 darts, doubles, checkout), plus newer result and per-dart detail calls. Each public call
 * checks that a listener is attached, signals onStart, builds a cookie header, runs one Retrofit
 * request on the io scheduler and delivers on the Android main thread. A good reply reaches the
 * listener's matching success callback; a non-200 or failed reply calls onUnknowError, and the
 * stream then ends with onComplete. Team info zips two requests and takes per-team round scores
 * from a detail body parsed by hand with org.json, through a chain of helpers from the top object
 * down to single darts. Every subscription goes into the shared disposableManager, so unsubscribe
 * cancels them all at once.
 */
package com.calriro.stevenliao.fidodarts_app.model.battle_history;

import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.api.BattleAPI;
import com.calriro.stevenliao.fidodarts_app.api.BattleBullseyeAPI;
import com.calriro.stevenliao.fidodarts_app.api.BattleCheckoutAPI;
import com.calriro.stevenliao.fidodarts_app.api.BattleConsistencyAPI;
import com.calriro.stevenliao.fidodarts_app.api.BattleCricketAPI;
import com.calriro.stevenliao.fidodarts_app.api.BattleDart99API;
import com.calriro.stevenliao.fidodarts_app.api.BattleDoubleAPI;
import com.calriro.stevenliao.fidodarts_app.base.BaseModel;
import com.calriro.stevenliao.fidodarts_app.bean.BullseyeAnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.ConsistencyAnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.Dart99AnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.DoubleAnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.AdvanceBattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.CheckOutBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket.CricketResult;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.BattleDetailInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.DartShotPoint;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.Data;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.PlayersItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.RoundShot;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamsItem;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;
import com.calriro.stevenliao.fidodarts_app.utils.BattleJsonToObjectUtils;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleModel extends BaseModel implements IBattleModel {
    /**
     * Receives every result and lifecycle signal; it is set to null by unsubscribe, and every
     * public request method returns at once while it is null, so no request starts after teardown.
     */
    private IBattleModel.BattleStateListener battleStateListener;

    public BattleModel(IBattleModel.BattleStateListener listener) {
        this.battleStateListener = listener;
    }

    /**
     * Disposes all pending subscriptions first, so no callback from a request still in flight can
     * reach the listener, then drops the listener reference so later calls become no-ops.
     */
    public void unsubscribe() {
        disposableManager.clear();
        battleStateListener = null;
    }

    @Override
    public void GETBattles(String sessionId, int page) {
        // Without a listener there is nobody to report to, so no request is made and no onStart is
        // sent.
        if (battleStateListener == null) {
            return;
        }
        // onStart is sent before the request; each path below ends with onComplete, either from
        // the stream completing or from onError.
        battleStateListener.onStart();
        // Each request carries the cookie string built by setCookieHeader() as its first argument;
        // it is rebuilt on every call rather than stored.
        String cookie = setCookieHeader();
        Log.d("GetThemeSucess cookie", cookie);

        // The HTTP call runs on the io scheduler while every callback runs on the main thread, so
        // the listener may update views directly; the returned subscriber is kept in
        // disposableManager for unsubscribe.
        disposableManager.add(RetrofitHelper.instance()
                .create(BattleAPI.class)
                .GETBattles(cookie,sessionId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<BattleInfo>>() {
                    @Override
                    public void onNext(Result<BattleInfo> result) {
                        // isError() is checked first so response() is only read for a real HTTP
                        // reply; a transport failure wrapped in the Result lands in the else
                        // branch as onUnknowError.
                        if (!result.isError() && result.response().code() == 200) {
                            BattleInfo battleInfo = result.response().body();
                            battleStateListener.GETBattles(battleInfo);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets onUnknowError and then onComplete, as for a non-200
                        // reply.
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Retrofit's single reply completes right after onNext, so a successful
                        // call gives the listener its data and then onComplete.
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * Hands the raw ResponseBody to the listener unparsed; the listener must read and close it.
     * The confirmation code here is md5 of matchTypeId alone, unlike the composite string built in
     * BattleDetailFlowable.
     */
    @Override
    public void GetBattleDetail(String sessionId ,String matchId ,Boolean isTeamMode ,String gameType,String matchTypeId) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String confirmCode = md5(matchTypeId);
        String cookie = setCookieHeader();
        Log.d("GetThemeSucess cookie", cookie);

        disposableManager.add(RetrofitHelper.instance()
                .create(BattleAPI.class)
                .GetBattleDetail(cookie,sessionId ,matchId ,isTeamMode,gameType,confirmCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<ResponseBody>>() {
                    @Override
                    public void onNext(Result<ResponseBody> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            ResponseBody responseBody = result.response().body();
                            battleStateListener.GetBattleDetail(responseBody);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));

    }

    /**
     * Public entry point that only forwards to the private zip-based implementation.
     */
    @Override
    public void GetBattleTeamInfo(BattlesItem battlesItem,String sessionId) {
        GetBattleTeamInfos(battlesItem,sessionId);
    }

    /**
     * Fires the match-detail and team-info requests together and merges them so the listener
     * receives one TeamInfo whose teams carry a round score taken from the detail body.
     */
    private void GetBattleTeamInfos(BattlesItem battlesItem,String sessionId){
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();

        // zip waits until both requests have emitted, pairs the first item of each and calls the
        // combiner once; if either request fails, the merged stream fails and onError below
        // reports it.
        disposableManager.add(
                Flowable.zip(BattleDetailFlowable(battlesItem,sessionId,cookie),
                        BattleTeamInfoFlowable(battlesItem,sessionId,cookie),
                        new BiFunction<Result<ResponseBody>, Result<TeamInfo>, TeamInfo>() {
                            @Override
                            public TeamInfo apply(Result<ResponseBody> responseBodyResult, Result<TeamInfo> teamInfoResult) throws Exception {
                                // Both Results are read without isError or status checks; any
                                // exception thrown in this combiner, such as from a missing body
                                // or a missing player, ends the stream and is delivered to
                                // onError.
                                TeamInfo info = teamInfoResult.response().body();
                                // The body is read here, inside the combiner, because zip hands
                                // over the raw ResponseBody.
                                String text = responseBodyResult.response().body().string();
                                Log.d("response", text);
                                Log.d("info", info.toString());
                                // The detail body is parsed by the hand-written JSON helpers below
                                // rather than by Gson, and the text is logged before parsing.
                                BattleDetailInfo battleDetailInfo = getBattleDetailInfo(text);
                                Log.d("battleDetailInfo", battleDetailInfo.toString());
                                String[] players = new String[battleDetailInfo.getData().getPlayers().size()];
                                int index=0;
                                // each team takes the last round score of the player at the same position
                                for (TeamsItem teamInfo : info.getData().getTeams()){
                                    // When the parsed detail has no players, teams keep whatever
                                    // round score they already had and only the index advances.
                                    if (battleDetailInfo.getData().getPlayers().size() !=0 ){
                                        // Team i is paired with player i by position. Example: a
                                        // player whose sorted rounds end with round 10 scoring
                                        // "57" gives "57" to the team at that index.
                                        List<RoundShot> roundShotList = battleDetailInfo.getData().getPlayers().get(index).getRoundItems();
                                        String roundScore = roundShotList.get(roundShotList.size()-1).getRoundScore();
                                        teamInfo.setRoundScore(roundScore);
                                    }
                                    index ++;
                                }
                                Log.d("GetBattleTeamInfo",info.toString());
                                return info;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<TeamInfo>() {

                            // The merged TeamInfo arrives once; the zipped stream completes after
                            // it, which triggers onComplete.
                            @Override
                            public void onNext(TeamInfo teamInfo) {
                                battleStateListener.GetBattleTeamInfo(teamInfo);
                            }

                            // Unlike the single-request methods, this handler does not log the
                            // throwable; the listener still gets onUnknowError followed by
                            // onComplete.
                            @Override
                            public void onError(Throwable e) {
                                battleStateListener.onUnknowError("error");
                                battleStateListener.onComplete();
                            }

                            @Override
                            public void onComplete() {
                                battleStateListener.onComplete();
                            }
                        })
        );
    }

    /**
     * Same request pattern as GETBattles; the session id goes last in the API call here, and the
     * reply is delivered already converted to AdvanceBattleInfo.
     */
    @Override
    public void GetBattleAdvancedInfo(String matchId, Boolean isTeamMode, String gameType, String sessionId) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("BattleAdvancedInfo", cookie);
        disposableManager.add(RetrofitHelper.instance()
                .create(BattleAPI.class)
                .GetBattleAdvancedInfo(cookie, matchId, isTeamMode, gameType, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<AdvanceBattleInfo>>() {
                    @Override
                    public void onNext(Result<AdvanceBattleInfo> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            AdvanceBattleInfo info = result.response().body();
                            battleStateListener.GetBattleAdvancedInfo(info);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * Cricket detail request; this call sends no session id, only the cookie, match id, team-mode
     * flag and game type.
     */
    @Override
    public void GetBattleCricketDetail(String matchId, Boolean isTeamMode, String gameType) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("BattleCricketDetail", cookie);
        disposableManager.add(RetrofitHelper.instance()
                .create(BattleCricketAPI.class)
                .getBattleCricketDetail(cookie,matchId,isTeamMode,gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<CricketResult>>() {
                    @Override
                    public void onNext(Result<CricketResult> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            CricketResult cricketResult = result.response().body();
                            // A 200 reply is passed on even if its body is null, because only the
                            // status code is checked.
                            battleStateListener.GetBattleCricketDetailSucess(cricketResult);

                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * Consistency analysis needs only the cookie and the match id; the reply arrives as a
     * ConsistencyAnalysisBean.
     */
    @Override
    public void getBattleConsistencyDetail(String matchId) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("cookie", cookie);

        disposableManager.add(RetrofitHelper.instance()
                .create(BattleConsistencyAPI.class)
                .getBattleConsistencyDetail(cookie,matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<ConsistencyAnalysisBean>>() {
                    @Override
                    public void onNext(Result<ConsistencyAnalysisBean> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            ConsistencyAnalysisBean consistencyAnalysisBean = result.response().body();
                            battleStateListener.GetBattleConsistencyDetailSuccess(consistencyAnalysisBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * Bullseye analysis follows the same request shape as consistency: cookie and match id only.
     */
    @Override
    public void getBattleBullseyeDetail(String matchId) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("cookie", cookie);

        disposableManager.add(RetrofitHelper.instance()
                .create(BattleBullseyeAPI.class)
                .getBattleBullseyeDetail(cookie,matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<BullseyeAnalysisBean>>() {
                    @Override
                    public void onNext(Result<BullseyeAnalysisBean> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            BullseyeAnalysisBean bullseyeAnalysisBean = result.response().body();
                            battleStateListener.GetBattleBullseyeDetailSuccess(bullseyeAnalysisBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * 99-darts analysis adds the game type to the match id.
     */
    @Override
    public void getBattle99DartsDetail(String matchId, String gameType) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("cookie", cookie);

        disposableManager.add(RetrofitHelper.instance()
                .create(BattleDart99API.class)
                .getBattle99DartsDetail(cookie,matchId,gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<Dart99AnalysisBean>>() {
                    @Override
                    public void onNext(Result<Dart99AnalysisBean> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            Dart99AnalysisBean dart99AnalysisBean = result.response().body();
                            battleStateListener.GetBattle99DartsDetailSuccess(dart99AnalysisBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * Doubles analysis takes the same arguments as the 99-darts request and reports through its
     * own success callback.
     */
    @Override
    public void getBattleDoublesDetail(String matchId, String gameType) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("cookie", cookie);

        disposableManager.add(RetrofitHelper.instance()
                .create(BattleDoubleAPI.class)
                .getBattleDoublesDetail(cookie,matchId,gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<DoubleAnalysisBean>>() {
                    @Override
                    public void onNext(Result<DoubleAnalysisBean> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            DoubleAnalysisBean doubleAnalysisBean = result.response().body();
                            battleStateListener.GetBattleDoublesDetailSuccess(doubleAnalysisBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    /**
     * Checkout detail arrives as a raw body and is converted by BattleJsonToObjectUtils in a map
     * step on the io thread, so parsing never runs on the main thread.
     */
    @Override
    public void getBattleCheckOutDetail(String matchId, String gameType) {
        if (battleStateListener == null) {
            return;
        }
        battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("cookie", cookie);

        disposableManager.add(RetrofitHelper.instance()
                .create(BattleCheckoutAPI.class)
                .getBattleCheckOutDetail(cookie,matchId,gameType)
                .map(new Function<Result<ResponseBody>, CheckOutBean>() {
                    @Override
                    public CheckOutBean apply(Result<ResponseBody> responseBodyResult) throws Exception {
                        CheckOutBean checkOutBean = null;
                        try {
                            ResponseBody responseBody = responseBodyResult.response().body();
                            // string() reads the whole body once; the body cannot be read again
                            // after this.
                            String text = responseBody.string();
                            checkOutBean = BattleJsonToObjectUtils.Companion.getInstance().getCheckOutBean(text);
                            // The status code is stored on the bean because the Result itself is
                            // no longer available once map has replaced it.
                            checkOutBean.setHttpCode(responseBodyResult.response().code());
                        }catch (Exception ex){
                            Log.d("Exception", ex.getMessage());
                            throw ex;
                        }
                        return checkOutBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<CheckOutBean>() {
                    @Override
                    public void onNext(CheckOutBean chechOutBean) {
                        // A reply with a body that parsed but a status other than 200 is reported
                        // as an error, not as a success.
                        if (chechOutBean.getHttpCode() == 200) {
                            battleStateListener.GetBattleCheckOutDetailSuccess(chechOutBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                }));
    }

    private CricketResult getTest(){
        String json = "{\n" +
                "  \"data\": null,\n" +
                "  \"errorCode\": \"E00000\"\n" +
                "}";
        return (new Gson()).fromJson(json,CricketResult.class);
    }

    /**
     * Builds the match-detail request used by the team-info zip. The confirmation input joins
     * session id, match id, team-mode flag and game type with "|"; for session abc, match 42, team
     * mode on and game type X it is "abc|42|true|X", and that string goes through md5().
     */
    private Flowable<Result<ResponseBody>> BattleDetailFlowable(BattlesItem battlesItem,String sessionId,String cookie){
        Log.d("BattleDetailFlowable", "isTeamMode: "+battlesItem.isTeamMode());
        String confirmCodeValue = sessionId+"|"+battlesItem.getMatchId()+"|"+battlesItem.isTeamMode()+"|"+battlesItem.getGameType();
        // The flag is read again into a Boolean so it can be passed as the API's team-mode
        // argument.
        Boolean isTeamMode = battlesItem.isTeamMode();
        String confirmCode = md5(confirmCodeValue);
        Log.d("confirmCode", "BattleDetailFlowable "+confirmCode);
        Log.d("BattleDetail cookie",cookie);
        return RetrofitHelper.instance()
                .create(BattleAPI.class)
                .GetBattleDetail(cookie,sessionId,battlesItem.getMatchId(),isTeamMode,battlesItem.getGameType(),confirmCode);
    }

    /**
     * Builds the team-info request; its confirmation input has no team-mode part, so the example
     * above becomes "abc|42|X" before md5().
     */
    private Flowable<Result<TeamInfo>> BattleTeamInfoFlowable(BattlesItem battlesItem,String sessionId,String cookie){
        String confirmCodeValue = sessionId+"|"+battlesItem.getMatchId()+"|"+battlesItem.getGameType();
        String confirmCode = md5(confirmCodeValue);
        Log.d("confirmCode", "BattleTeamInfoFlowable "+confirmCode);
        Log.d("BattleTeamIn cookie",cookie);
        return  RetrofitHelper.instance()
                .create(BattleAPI.class)
                .GetBattleTeamInfo(cookie,sessionId,battlesItem.getMatchId(),battlesItem.getGameType(),confirmCode);
    }

    /**
     * Parses the match-detail JSON by hand. Only the top-level keys "data" and "errorCode" are
     * read; other keys are ignored. A parse failure is logged and swallowed, so the caller always
     * gets an object, possibly with no data set.
     */
    private BattleDetailInfo getBattleDetailInfo(String text){
        BattleDetailInfo battleDetailInfo = new BattleDetailInfo();
        try {
            JSONObject jsonObject = new JSONObject(text);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()){
                String key = iter.next();
                // getJSONObject throws if "data" is JSON null or not an object; the catch below
                // then leaves data unset, and keys after it are not read.
                if (key.equals("data")){
                    Data data = getData(jsonObject.getJSONObject(key));
                    if (data != null) {
                        battleDetailInfo.setData(data);
                    }
                }else if (key.equals("errorCode")){
                    battleDetailInfo.setErrorCode(jsonObject.getString(key));
                }
            }
        }catch (Exception ex){
            Log.d("Exception", ex.getMessage());
        }
        return battleDetailInfo;
    }

    /**
     * Copies game type, the two score titles and the player list from the "data" object; unknown
     * keys are skipped.
     */
    private Data getData(JSONObject jsonObject){
        Data data = new Data();
        try {
            String key;
            if (jsonObject.equals("null")) {
                return null;
            }
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()){
                key = iter.next();
                if (key.equals("gameType")){
                    data.setGameType(jsonObject.getString(key));
                }else if (key.equals("scoreTitle1")){
                    data.setScoreTitle1(jsonObject.getString(key));
                }else if (key.equals("scoreTitle2")) {
                    data.setScoreTitle2(jsonObject.getString(key));
                }else if (key.equals("players")) {
                    // A failure inside the player list is handled by getPlayerItems, so it does
                    // not stop the remaining keys of this object.
                    data.setPlayers(getPlayerItems(jsonObject.getJSONArray(key)));
                }
            }
        }catch (Exception ex){
            Log.d("Exception", ex.getMessage());
        }
        return data;
    }

    /**
     * Converts the players array into PlayersItem objects in array order, which is the order the
     * team-info combiner relies on when pairing teams with players.
     */
    private List<PlayersItem> getPlayerItems(JSONArray jsonArray){
        Log.d("getPlayerItems","getPlayerItems"+jsonArray.toString());
        List<PlayersItem> playerItems = new ArrayList<>();
        // An empty array gives an empty list, never null.
        if (jsonArray.length() <= 0 )
            return  playerItems;
        try {
            for (int i=0;i<jsonArray.length();i++){
                playerItems.add(getPlayerItem(jsonArray.getJSONObject(i)));
            }
        }catch (Exception ex){
            Log.d("Exception", ex.getMessage());
        }
        return  playerItems;
    }

    /**
     * Copies one player's fields by key name. Any key throwing a JSONException stops the loop, so
     * fields whose keys come after it stay unset, and the partly filled item is still returned.
     */
    private PlayersItem getPlayerItem(JSONObject jsonObject){
        Log.d("getPlayerItem","getPlayerItem");
        PlayersItem playerItem = new PlayersItem();
        try {
            String key;
            if (jsonObject.equals("null")) {
                return null;
            }
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()){
                key = iter.next();
                if (key.equals("name")){
                    playerItem.setName(jsonObject.getString(key));
                }else if (key.equals("playerId")){
                    playerItem.setPlayerId(jsonObject.getString(key));
                }else if (key.equals("score")) {
                    playerItem.setScore(jsonObject.getString(key));
                }else if (key.equals("score2")) {
                    playerItem.setScore2(jsonObject.getString(key));
                }else if (key.equals("isWin")) {
                    // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other
                    // value throws and ends parsing of this player.
                    playerItem.setIsWin(jsonObject.getBoolean(key));
                } else if (key.equals("isHandicap")) {
                    playerItem.setIsHandicap(jsonObject.getBoolean(key));
                } else if(key.equals("gameScoreTitle")) {
                   playerItem.setGameScoreTitle(jsonObject.getString(key));
                }else if (key.equals("rounds")) {
                    // The rounds reader is given the player's "gameScoreTitle" looked up directly,
                    // so every round carries it; if that key is absent, getString throws and the
                    // player has no rounds.
                    playerItem.setRoundItems(getRoundShots(jsonObject.getJSONObject(key),jsonObject.getString("gameScoreTitle")));
                }
            }
        }catch (Exception ex){
            Log.d("Exception", ex.getMessage());
        }
        return playerItem;
    }

    /**
     * Each key of the "rounds" object is a round index whose value describes that round; the
     * resulting list is sorted by that index before it is returned.
     */
    private List<RoundShot> getRoundShots(JSONObject jsonObject,String gameScoreTitle){
        List<RoundShot> roundShots = new ArrayList<>();
        try {
            String key;
            if (jsonObject.equals("null")) {
                return null;
            }
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()){
                key = iter.next();
                // A key that is not a number makes getRoundShot throw before its own try block,
                // ending the loop here; rounds already collected are kept and still sorted.
                RoundShot roundShot = getRoundShot(key,jsonObject.getJSONObject(key));
                roundShot.setGameScoreTitle(gameScoreTitle);
                roundShots.add(roundShot);
            }
        }catch (Exception ex){
            Log.d("Exception", ex.getMessage());
        }
        // order rounds by their numeric index
        Collections.sort(roundShots, new Comparator<RoundShot>() {
            @Override
            public int compare(RoundShot item1, RoundShot item2) {
                if (item1.getSort() > item2.getSort())
                    return  1;
                else if (item1.getSort() < item2.getSort())
                    return  -1;
                return  0;
            }
        });
        Log.d("Collections","roundShots = "+roundShots.toString());

        return roundShots;
    }


    /**
     * Reads one round: game score, round score and award by name, and each numeric key as one dart
     * with its location, region and depth kept as strings.
     */
    private RoundShot getRoundShot(String roundIndex,JSONObject jsonObject){
        RoundShot roundShot = new RoundShot();
        List<DartShotPoint> dartShotPoints = new ArrayList<>();
        // parseInt runs outside the try, so a non-numeric round key throws to the caller instead
        // of yielding a round with no index.
        roundShot.setSort(Integer.parseInt(roundIndex));
        try {
            String key;
            if (jsonObject.equals("null")) {
                return null;
            }
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()){
                key = iter.next();
                if (key.equals("gameScore")){
                    roundShot.setGameScore(jsonObject.getString(key));
                }else if (key.equals("roundScore")){
                    roundShot.setRoundScore(jsonObject.getString(key));
                }else if (key.equals("award")){
                    roundShot.setAward(jsonObject.getString(key));
                }else if (CommonProcedures.isNumeric(key)){
                    DartShotPoint dartShotPoint = new DartShotPoint();
                    JSONObject dartObj = jsonObject.getJSONObject(key);
                    if (dartObj != null){
                        String keyChild;
                        Iterator<String> iterChild = dartObj.keys();
                        while (iterChild.hasNext()){
                            keyChild = iterChild.next();
                            if (keyChild.equals("location")){
                                dartShotPoint.setLocation(dartObj.getString(keyChild));
                            }else if (keyChild.equals("region")){
                                dartShotPoint.setRegion(dartObj.getString(keyChild));
                            }else if (keyChild.equals("depth")){
                                dartShotPoint.setDepth(dartObj.getString(keyChild));
                            }
                        }
                        // Only location, region and depth are copied; other fields of a dart
                        // object are ignored.
                        dartShotPoints.add(dartShotPoint);
                    }
                }
            }
            // The dart list is attached only after every key is read; if any key throws, the round
            // is returned with no dart list set.
            roundShot.setPointItem(dartShotPoints);
        }catch (Exception ex){
            Log.d("Exception", ex.getMessage());
        }
        return roundShot;
    }

    /**
     * Newer result endpoint that takes only the match id besides the cookie; it uses the same
     * listener protocol as the other requests.
     */
    @Override
    public void getBattleDetailResult(String matchId) {
        if (this.battleStateListener == null) {
            return;
        }
        this.battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("getBattleDetailResult", cookie);
        disposableManager.add(RetrofitHelper.instance().create(BattleAPI.class)
                .getBattleDetailResult(cookie ,matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<getBattleNewBean>>() {

                    @Override
                    public void onNext(Result<getBattleNewBean> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            getBattleNewBean getBattleNewBean = result.response().body();
                            battleStateListener.getBattleDetailResultSuccess(getBattleNewBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                })
        );
    }

    /**
     * Per-dart detail for one player in one discipline of a match, delivered as a
     * getMatchDartsDetailBean through getMatchDartsDetailSuccess, followed by onComplete.
     */
    @Override
    public void getMatchDartsDetail(String matchId,String playerId,String disciplineName) {
        if (this.battleStateListener == null) {
            return;
        }
        this.battleStateListener.onStart();
        String cookie = setCookieHeader();
        Log.d("getMatchDartsDetail", cookie);

        disposableManager.add(RetrofitHelper.instance().create(BattleAPI.class)
                .getMatchDartsDetail(cookie ,matchId,playerId,disciplineName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<getMatchDartsDetailBean>>() {

                    @Override
                    public void onNext(Result<getMatchDartsDetailBean> result) {
                        if (!result.isError() && result.response().code() == 200) {
                            getMatchDartsDetailBean getMatchDartsDetailBean = result.response().body();
                            battleStateListener.getMatchDartsDetailSuccess(getMatchDartsDetailBean);
                        } else {
                            battleStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        battleStateListener.onUnknowError("error");
                        battleStateListener.onComplete();
                        Log.d("ThemeModel e", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        battleStateListener.onComplete();
                    }
                })
        );
    }
}
