/*
 * Calls that the details screen makes to its presenter: showing a skin, the button actions,
 * favorite toggling and permission results.
 */
package com.garralix.bestskins.presenter;

import com.garralix.bestskins.model.Skin;

public interface DownloadView extends Presenter {

    void showSkin(Skin skin);

    void onApplyClicked();

    void share();

    void onDownloadClicked();

    void toggleFavorite();

    void onPermissionResult(int requestCode, int[] grantResults);

}
