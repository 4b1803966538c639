/*
 * Contract for fetching a file into a folder and reporting the path, a failure or no connectivity;
 * target is handed back unchanged.
 */
package com.garralix.bestskins.update;

public interface Downloader {

    void download(String url, String folder, String fileName, DownloadListener listener, int target);

    interface DownloadListener {
        void onDownloaded(String path, int target);

        void onDownloadFailed();
        void onNoInternet();
    }
}
