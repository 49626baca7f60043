/*
 * Runs each league request as one RxJava pipeline and reports the outcome to a single
 * LeagueStateListener. Most requests follow the same steps: read the cookie header, create a
 * LeagueAPI proxy, run the call on the io scheduler, and handle the reply on the main thread. Each
 * subscription goes into the inherited disposableManager, which unsubscribe clears before it drops
 * the listener. Replies come wrapped in Result, so a transport failure arrives as onNext with no
 * response. Only a 200 status reaches a success callback; anything else becomes
 * onUnknowError("error").
 */
package com.calriro.stevenliao.fidodarts_app.model.league;

import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.api.LeagueAPI;
import com.calriro.stevenliao.fidodarts_app.base.BaseModel;
import com.calriro.stevenliao.fidodarts_app.bean.UpdateOnLineupBaseInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.AppLoginMessage;
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.BattleResultInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_Info.LeagueInfoModel;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueListInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_select.LeagueRegion;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.LeaguePersonInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_rank.LeagueRank;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.LeagueScheduleInfoV2;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.LeagueTeamListInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info.GetLeagueTeamInfoForApp;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.LineupSystemInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.SetInfo.SetInfo;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

/**
 * An instance is bound to one listener for its lifetime. After unsubscribe, every request method
 * returns at once because each one first checks for a null listener.
 */
public class LeagueModel extends BaseModel implements ILeagueModel {
    /**
     * Set in the constructor and set to null only by unsubscribe. The subscribers read it when
     * replies arrive, not when the request is made.
     */
    private LeagueStateListener leagueStateListener;
    public LeagueModel(LeagueStateListener leagueStateListener){
        this.leagueStateListener=leagueStateListener;
    }
    /**
     * The order matters: clearing the disposables first cancels the pending subscribers, so no
     * callback tries to reach the listener after it has become null.
     */
    public void unsubscribe(){
        disposableManager.clear();
        leagueStateListener=null;
    }

    @Override
    public void getLeagueOverviewForApp(String userId,int regionId) {
        // The early return makes any request after unsubscribe a silent no-op, with no onStart
        // either.
        if (leagueStateListener == null) return;
        // onStart fires synchronously, before the network call is even built, so the listener sees
        // it on the caller's thread.
        leagueStateListener.onStart();

        // The cookie comes from the inherited setCookieHeader. It is read when the request is
        // made, so a cookie change after this point does not affect the request.
        String cookie=setCookieHeader();
        // subscribeOn moves the HTTP call onto the io scheduler, and observeOn delivers onNext,
        // onError and onComplete on the main thread. Adding the subscriber to disposableManager is
        // what lets unsubscribe, or a later onError, cancel the request.
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueOverviewForApp(cookie,userId,regionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeagueListInfo>>() {
                            @Override
                            public void onNext(Result<LeagueListInfo> leagueListInfoResult) {
                                // The Result wrapper turns an I/O failure into a value with
                                // response() null, so it lands here, not in onError. Both that
                                // case and any non-200 status report onUnknowError. For example, a
                                // 404 or 500 takes the else branch, and so does a 201, because
                                // only 200 counts as success.
                                if(leagueListInfoResult.response()!=null && leagueListInfoResult.response().code()==200){
                                    LeagueListInfo info=leagueListInfoResult.response().body();
                                    // The parsed body is handed over unchanged, with no check of
                                    // its contents.
                                    leagueStateListener.getLeagueOverviewForAppSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }

                            }

                            // Network failures are already folded into Result, so this handles
                            // other errors in the stream. It only logs; the listener is not told.
                            // Because onComplete never follows onError, the listener sees onStart
                            // with no onComplete.
                            @Override
                            public void onError(Throwable e) {
                                // clear() is the same call unsubscribe uses, so it cancels every
                                // request this model still holds, not only this one.
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                // A Retrofit Flowable emits one Result and then completes, so
                                // onComplete follows the success or error callback.
                                leagueStateListener.onComplete();
                            }
                        })
        );
    }

    @Override
    public void GetLeagueInfoForApp(String userId, String leagueId) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueInfoForApp(cookie,userId,leagueId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeagueInfoModel>>() {
                            @Override
                            public void onNext(Result<LeagueInfoModel> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    LeagueInfoModel info=result.response().body();
                                    // The listener cannot tell which request an onUnknowError came
                                    // from, since every method sends the same text.
                                    leagueStateListener.GetLeagueInfoForAppSuccess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );

    }

    @Override
    public void GetLeagueScheduleForApp(String userId, String leagueId,String seasonNo) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueScheduleForApp(cookie,userId,leagueId,seasonNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeagueScheduleInfoV2>>() {
                            @Override
                            public void onNext(Result<LeagueScheduleInfoV2> result) {
                                // This uses the same acceptance rule as the other requests: a 200
                                // with a missing body still counts as success and passes null on.
                                if(result.response()!=null && result.response().code()==200){
                                    LeagueScheduleInfoV2 info=result.response().body();
                                    leagueStateListener.GetLeagueScheduleForAppSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );

    }

    @Override
    public void GetLeagueRankingListForApp(String userId, String leagueId, String seasonNo) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueRankingListForApp(cookie,userId,leagueId,seasonNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeagueRank>>() {
                            @Override
                            public void onNext(Result<LeagueRank> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    LeagueRank info=result.response().body();
                                    leagueStateListener.GetLeagueRankingListForAppSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );

    }

    @Override
    public void GetLeagueTeamListForApp(String userId, String leagueId) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueTeamListForApp(cookie,userId,leagueId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeagueTeamListInfo>>() {
                            @Override
                            public void onNext(Result<LeagueTeamListInfo> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    LeagueTeamListInfo info=result.response().body();
                                    leagueStateListener.GetLeagueTeamListForAppSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );

    }

    @Override
    public void GetLeagueTeamInfoForApp(String userId, String leagueId, String team) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueTeamInfoForApp(cookie,userId,leagueId,team)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<GetLeagueTeamInfoForApp>>() {
                            @Override
                            public void onNext(Result<GetLeagueTeamInfoForApp> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    GetLeagueTeamInfoForApp info=result.response().body();
                                    leagueStateListener.GetLeagueTeamInfoForAppSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );
    }

    @Override
    public void GetLeagueBattleResult(String userId, String leagueId, String teamId) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();
        // Here the cookie is read after onStart, in the same order as the other requests, so
        // onStart still fires before any network work.
        String cookie=setCookieHeader();

        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetLeagueBattleResult(cookie,userId,leagueId,teamId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<BattleResultInfo>>() {
                            @Override
                            public void onNext(Result<BattleResultInfo> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    BattleResultInfo info=result.response().body();
                                    leagueStateListener.GetLeagueBattleResultSuccess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );
    }

    @Override
    public void EnterLeagueOnLineupSystem(String userId, String leagueId, String teamId, String battleId , boolean leftOrRightTeam) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .EnterLeagueOnLineupSystem(cookie,userId,leagueId,teamId,battleId,leftOrRightTeam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LineupSystemInfo>>() {
                            @Override
                            public void onNext(Result<LineupSystemInfo> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    LineupSystemInfo info=result.response().body();
                                    // A LineupSystemInfo reply goes to
                                    // EnterLeagueOnLineupSystemSucess. This callback is the one
                                    // the save path in UpdateOnLineupInfo does not share.
                                    leagueStateListener.EnterLeagueOnLineupSystemSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );


    }

    @Override
    public void UpdateOnLineupInfo(String leagueCode, String userId , SetInfo onLineupData, List<String> joinBattlePlayers,boolean isTempSave , boolean isReplaceData ) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();


        // These log lines echo the raw inputs before serialization, under the labels shown.
        Log.d("battleId",leagueCode);
        Log.d("teamId",userId);
        Log.d("isTempSave",""+isTempSave);
        Log.d("isReplaceData",""+isReplaceData);

        // A new Gson with default settings does the serializing. Default Gson leaves out null
        // fields, so a field left null on onLineupData is absent from the text. A null player list
        // becomes the text null.
        Gson gson=new Gson();
        String onLineupDataTxt=gson.toJson(onLineupData);
        String joinBattlePlayersTxt=gson.toJson(joinBattlePlayers);
        Log.d("onLineupDataTxt",onLineupDataTxt);
        Log.d("joinBattlePlayersTxt",joinBattlePlayersTxt);
        // The code hashes exactly the strings sent below, joined with |, so changing the
        // serialization, the field order or the separator changes it. For example, leagueCode L1,
        // userId u9, players ["p1"], isTempSave true and isReplaceData false give L1|u9|<lineup
        // JSON>|["p1"]|true|false before the inherited md5 runs. The booleans appear as true or
        // false through string concatenation.
        String md5Txt=md5(leagueCode+"|"+userId+"|"+onLineupDataTxt+"|"+joinBattlePlayersTxt+"|"+isTempSave+"|"+isReplaceData);
        Log.d("ConfirmCode",md5Txt);
        String cookie=setCookieHeader();

        // The same strings used to build md5Txt are sent here, which keeps the payload and its
        // confirmation code consistent.
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .UpdateOnLineupInfo(cookie,leagueCode,userId,
                                onLineupDataTxt,joinBattlePlayersTxt,isTempSave,
                                isReplaceData,md5Txt)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<UpdateOnLineupBaseInfo>>() {
                            @Override
                            public void onNext(Result<UpdateOnLineupBaseInfo> result) {
                                // A save that the server answers with a non-200 status gives the
                                // listener no body. It receives only onUnknowError("error"), even
                                // when the response carries one.
                                if(result.response()!=null && result.response().code()==200){
                                    UpdateOnLineupBaseInfo info=result.response().body();
                                    leagueStateListener.UpdateOnLineupInfoSucess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );


    }

    @Override
    public void GetProcessingLeagueBattleResult(String userId, String leagueId, String teamId) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .GetProcessingLeagueBattleResult(cookie,userId,leagueId,teamId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<BattleResultInfo>>() {
                            @Override
                            public void onNext(Result<BattleResultInfo> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    BattleResultInfo info=result.response().body();
                                    // The reply is delivered through the processing-specific
                                    // callback, even though the body type matches the plain battle
                                    // result.
                                    leagueStateListener.GetProcessingLeagueBattleResultSuccess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );

    }

    @Override
    public void getLeaguePersonInfoForApp(int person_id) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .getLeaguePersonInfoForApp(cookie,person_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeaguePersonInfo>>() {
                            @Override
                            public void onNext(Result<LeaguePersonInfo> result) {

                                if(result.response()!=null && result.response().code()==200){
                                    LeaguePersonInfo info=result.response().body();
                                    // The reply is delivered through the listener method that
                                    // shares this request's name.
                                    leagueStateListener.getLeaguePersonInfoForApp(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                leagueStateListener.onComplete();
                            }
                        })
        );
    }

    @Override
    public void getLeagueRegionList(int region_id) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        String cookie=setCookieHeader();
        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .getLeagueRegionList(cookie,region_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<LeagueRegion>>() {
                            @Override
                            public void onNext(Result<LeagueRegion> result) {
                                if(result.response()!=null && result.response().code()==200){
                                    LeagueRegion info=result.response().body();
                                    // The parsed LeagueRegion body is handed over as is, with no
                                    // check of its contents.
                                    leagueStateListener.getLeagueRegionListSuccess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );

    }


    @Override
    public void PostAppLogin(String login_content) {
        if (leagueStateListener == null) return;
        leagueStateListener.onStart();

        disposableManager.add(
                RetrofitHelper.instance()
                        .create(LeagueAPI.class)
                        .PostAppLogin("https://league.service.example/api/appLogin",
                                login_content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<Result<AppLoginMessage>>() {
                            @Override
                            public void onNext(Result<AppLoginMessage> result) {
                                // The same rule applies to login: only a 200 produces
                                // PostAppLoginSuccess. Every other reply, including a missing
                                // response, becomes onUnknowError("error").
                                if(result.response()!=null && result.response().code()==200){
                                    AppLoginMessage info=result.response().body();
                                    leagueStateListener.PostAppLoginSuccess(info);
                                }else {
                                    leagueStateListener.onUnknowError("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A stream error here also clears all other requests held by this
                                // model, the same as in every other request method.
                                disposableManager.clear();
                                Log.d("ThemeModel e",e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );

    }





}
