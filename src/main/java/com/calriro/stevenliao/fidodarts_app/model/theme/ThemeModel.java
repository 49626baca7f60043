/*
 * Fetches and sets a member's theme through ThemeAPI on an IO thread, reporting to one
 * ThemeStateListener on the main thread. Both requests return at once when the listener is null.
 * Otherwise they call onStart, send the cookie header from the base model and register their
 * subscription with disposableManager. Both also report onUnknowError and onComplete from onError,
 * so a failed stream still closes the started state.
 */
package com.calriro.stevenliao.fidodarts_app.model.theme;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.api.ThemeAPI;
import com.calriro.stevenliao.fidodarts_app.base.BaseModel;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemeInfo;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class ThemeModel extends BaseModel implements IThemeModel {
    /**
     * Nulled by unsubscribe; each request checks it before starting.
     */
    private ThemeStateListener themeStateListener;


    public ThemeModel(ThemeStateListener themeStateListener) {
        this.themeStateListener = themeStateListener;
    }

    /**
     * Clears pending requests before dropping the listener; later GetTheme or SetTheme calls then
     * return at once.
     */
    public void unsubscribe(){
        disposableManager.clear();
        themeStateListener=null;

    }


    @Override
    public void GetTheme(String MemberId) {
        if(themeStateListener==null)
        return;
        themeStateListener.onStart();
        String cookie=setCookieHeader();
        disposableManager.add(RetrofitHelper.instance().create(ThemeAPI.class)
                .GetThemes(cookie,MemberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<ThemeInfo>>() {
                    @Override
                    public void onNext(Result<ThemeInfo> loginUserInfoResult) {
                        // isError is true exactly when the Result holds a transport failure
                        // instead of a response. Checking it first keeps response() from being
                        // null when code() is read.
                        if(!loginUserInfoResult.isError() && loginUserInfoResult.response().code() == 200){
                            ThemeInfo themes =loginUserInfoResult.response().body();
                            // No error-code check here: any 200 body reaches GetThemeSucess.
                            themeStateListener.GetThemeSucess(themes);

                        }else {
                            themeStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Clears all of this model's pending requests. The listener gets a
                        // failure and onComplete call, so a started state is closed here.
                        disposableManager.clear();
                        themeStateListener.onUnknowError("error");
                        themeStateListener.onComplete();
                        Log.d("ThemeModel e",t.getMessage());
                    }
                    @Override
                    public void onComplete() {
                        themeStateListener.onComplete();
                    }
                })
        );
    }

    @Override
    public void SetTheme(String MemberId, String ThemeId,String ConfirmCode) {
        if(themeStateListener==null)
        return;
        themeStateListener.onStart();
        // Only the md5 result of the confirm code is sent; the log line shows the theme id alone.
        String ConfirmCode_=md5(ConfirmCode);

        String cookie=setCookieHeader();
        Log.d("SetTheme themeId",ThemeId);
        disposableManager.add(RetrofitHelper.instance().create(ThemeAPI.class)
                .SetThemes(cookie,MemberId,ThemeId,ConfirmCode_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<ThemeInfo>>() {
                    @Override
                    public void onNext(Result<ThemeInfo> BooleanResult) {
                        if(!BooleanResult.isError() && BooleanResult.response().code() == 200){
                            ThemeInfo result=BooleanResult.response().body();
                            // A 200 response succeeds only when the body's error code is E00000.
                            // The body itself is not passed on, only the success signal.
                            if(result.getErrorCode().equals("E00000"))
                                themeStateListener.SetThemeSucess();
                            else
                                themeStateListener.onUnknowError(result.getErrorCode());

                        }else {
                            themeStateListener.onUnknowError("error");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Same closing as GetTheme: every pending request of this model is
                        // cleared, then the listener gets the literal "error" and onComplete.
                        disposableManager.clear();
                        themeStateListener.onUnknowError("error");
                        themeStateListener.onComplete();
                        Log.d("ThemeModel e",t.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        themeStateListener.onComplete();

                    }
                })
        );
    }




}
