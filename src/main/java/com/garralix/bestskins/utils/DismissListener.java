/*
 * Callback that ShopDialogBuilder calls when its dialog is dismissed without being cancelled.
 */
package com.garralix.bestskins.utils;

public interface DismissListener {
    void onDismissed();
}
