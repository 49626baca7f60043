/*
 * Replaces AssetManager's native identifier lookup under Robolectric from SDK 34, so a name with a
 * leading "@" is found the same as the plain name. Only that first "@" is stripped, and the rest
 * goes to the SDK 10 shadow's lookup.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/** Android's getIdentifier also takes "@drawable/name"; Robolectric's port of it doesn't skip the "@". */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowResourceNames extends ShadowArscAssetManager14 {
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String type, String pkg) {
        // replaceFirst with "^@" removes at most one leading '@'; any other name passes through
        // unchanged.
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, name.replaceFirst("^@", ""), type, pkg);
    }
}
