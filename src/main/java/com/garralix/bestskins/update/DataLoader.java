/*
 * Contract for loading app data from a path and reporting the outcome to a DataListener.
 */
package com.garralix.bestskins.update;

public interface DataLoader {
    void load(String contentPath);

    interface DataListener{
        void onDataLoaded();
        void onDataError();
    }
}
