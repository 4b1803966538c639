/*
 * View contract to show an image, show favorite state with or without animation, ask for
 * permissions, report a finished skin download and show a message.
 */
package com.garralix.bestskins.view;

import android.graphics.Typeface;

public interface SettingsView extends BaseView {
    void showImage(String imageUrl);

    void setTypeface(Typeface typeface);

    void showFavorite(boolean favorite, boolean animated);

    void askPermissions(String[] permissions, int requestCode);

    void onSkinDownloaded();

    void showMessage(String message);
}
