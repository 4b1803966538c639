package com.garralix.bestskins.view;

import android.graphics.Typeface;

public interface SettingsView extends BaseView {
    void showTitle(String resId);

    void setTypeface(Typeface typeface);

    void setButtonsEnabled(boolean enabledOpenSettings, boolean enabledRateUs);

    void askPermissions(String[] permissions, int requestCode);

    void showSettingsDialog();

    void showMessage(String message);
}
