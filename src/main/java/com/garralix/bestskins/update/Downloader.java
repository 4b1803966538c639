package com.garralix.bestskins.update;

public interface Downloader {

    void download(String url, String filePath, String savePath, DownloadListener listener, int version);

    interface DownloadListener {
        void onDownloaded(String path, int version);

        void onDownloadFailed();
        void onNoInternet();
    }
}
