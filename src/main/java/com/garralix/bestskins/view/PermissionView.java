/*
 * View contract to show an item of a given SkinListType, apply a typeface and request permissions
 * with a request code.
 */
package com.garralix.bestskins.view;

import android.graphics.Typeface;

import com.garralix.bestskins.types.SkinListType;

public interface PermissionView extends BaseView {
    void showItem(SkinListType itemType);

    void setTypeface(Typeface typeface);

    void requestPermissions(String[] permissions, int requestCode);
}
