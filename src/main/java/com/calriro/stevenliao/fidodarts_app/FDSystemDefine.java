package com.calriro.stevenliao.fidodarts_app;

/**
 * Marker interface of the app's screens and request helpers. None of its implementers uses a
 * constant from it, so it declares none.
 */
public interface FDSystemDefine {
}
