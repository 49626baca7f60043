/*
 * Contract requiring implementing presenters to provide an unsubscribe method.
 */
package com.calriro.stevenliao.fidodarts_app.base;

public interface IBasePresenter {
    public void unsubscribe();
}
