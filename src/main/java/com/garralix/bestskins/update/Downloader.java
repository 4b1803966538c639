package com.garralix.bestskins.update;

public interface Downloader {

    void start(String url, String filePath, String savePath, DownloadListener listener, int version);

    interface DownloadListener {
        void onSuccess(String path, int version);

        void onFailure();
        void onCancel();
    }
}
