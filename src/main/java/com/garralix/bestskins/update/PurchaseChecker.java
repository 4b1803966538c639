/*
 * Contract for an update check whose listener hears of missing connectivity or that the check
 * ended.
 */
package com.garralix.bestskins.update;

public interface PurchaseChecker {
    void checkUpdate();

    interface PurchaseListener {

        void onNoInternet();
        void onUpdateCheckFinished();
    }
}
