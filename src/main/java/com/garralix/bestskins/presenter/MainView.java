/*
 * Calls that the main screen makes to its presenter: exit, permission and purchase results,
 * navigation, and a query for the purchase flag.
 */
package com.garralix.bestskins.presenter;

import android.os.Bundle;

public interface MainView extends Presenter {

    void showExitDialog();

    void onPermissionResult(int requestCode, int[] grantResults);

    void onPurchasesLoaded(Bundle data);

    void onPurchaseFound(String itemId);

    boolean isPurchased();

    void onNavItemSelected(int item);
}
