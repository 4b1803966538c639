/*
 * Downloads one file behind a progress dialog. download stores the request and checks
 * connectivity. onConnected shows the dialog and starts a FileDownloadTask, whose progress updates
 * the dialog. When the task ends, the dialog is reset and closed, and the caller's listener gets
 * the path with its target, a failure, or no internet.
 */
package com.garralix.bestskins.update;

import android.app.ProgressDialog;
import android.content.Context;

import com.garralix.bestskins.network.InternetCheckTask;
import com.garralix.bestskins.tasks.FileDownloadTask;
import com.garralix.bestskins.utils.AsyncTaskUtils;
import com.garralix.superheroskins.R;

public class SkinDownloader extends BaseStorage implements FileDownloadTask.DownloadListener, Downloader, InternetCheckTask.ResultListener {
    private Downloader.DownloadListener listener;
    private ProgressDialog progressDialog;
    private String folder;
    private String fileName;
    private String url;
    private int target;

    public SkinDownloader(Context context) {
        super(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.downloading));
        // Progress values from the task are shown against a maximum of 100.
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot dismiss the dialog while the download runs.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onConnected() {
        progressDialog.show();
        FileDownloadTask downloadTask = new FileDownloadTask(context, this, folder, fileName);
        AsyncTaskUtils.executeWithParams(downloadTask, url);
        System.out.println(url);
    }

    @Override
    public void onProgress(Integer progress) {
        progressDialog.setProgress(progress);
    }

    @Override
    public void download(String url, String folder, String fileName, Downloader.DownloadListener listener, int target) {
        // These fields hold a single pending request; a second call before the first connects
        // overwrites them.
        this.listener = listener;
        this.url = url;
        this.target = target;
        this.folder = folder;
        this.fileName = fileName;
        AsyncTaskUtils.execute(new InternetCheckTask(this));
    }

    @Override
    public void onDownloaded(boolean success, String filePath) {
        // The same dialog is reused, so progress is reset to 0 before the next download shows it.
        progressDialog.setProgress(0);
        progressDialog.dismiss();
        if (success) {
            listener.onDownloaded(filePath, target);
        } else listener.onDownloadFailed();
    }

    @Override
    public void onDisconnected() {
        // The dialog was never shown on this path, because only onConnected shows it.
        listener.onNoInternet();
    }
}
