/*
 * Empty base class for presenters, with no state or behaviour.
 */
package com.calriro.stevenliao.fidodarts_app.base;

public class BasePresenter {
}
