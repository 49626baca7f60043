/*
 * Callbacks a view implements so callers can report an error message and show or hide loading.
 */
package com.calriro.stevenliao.fidodarts_app.base;

public interface IBaseView {
    public void showUnknowError(String errorMessage);
    public void showLoading();
    public void hideLoading();
}
