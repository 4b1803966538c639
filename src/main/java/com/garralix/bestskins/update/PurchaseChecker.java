package com.garralix.bestskins.update;

public interface PurchaseChecker {
    void checkUpdate();

    interface PurchaseListener {

        void onUpdateAvailable();
        void onNoUpdate();
    }
}
