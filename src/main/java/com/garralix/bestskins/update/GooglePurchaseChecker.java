/*
 * Runs a background update check. checkUpdate tests connectivity, and onConnected downloads
 * db_temp.json. When that arrives, onDownloaded runs a VersionCheckTask on it, and
 * onVersionChecked compares the version with the stored db_vers. A different version is kept in
 * remoteInfo and triggers a second download to main_temp.json. When that arrives, both temp files
 * are renamed to their final names and the new paths, version and update texts are stored in
 * preferences. The listener gets onUpdateCheckFinished when there is no new version, the metadata
 * is missing or a download fails, and onNoInternet when offline.
 */
package com.garralix.bestskins.update;

import android.content.Context;
import android.os.Environment;

import com.garralix.bestskins.model.SkinMetadata;
import com.garralix.bestskins.network.InternetCheckTask;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.bestskins.tasks.FileDownloadTask;
import com.garralix.bestskins.tasks.VersionCheckTask;
import com.garralix.bestskins.utils.AppUtils;
import com.garralix.bestskins.utils.AsyncTaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

public class GooglePurchaseChecker extends BaseStorage implements VersionCheckTask.VersionListener, FileDownloadTask.DownloadListener, PurchaseChecker, InternetCheckTask.ResultListener {

    private final String dbKey = "lFHcVs1YogwwRdUsJP7H28ww/toPTzJtxRkjmqwWs4ABvAm5sY8cYp0+i4KUlhboI1toNq+s+dEJTJu+EMlcQkETAnDBe1QWTlPzuYoeCXA=";
    private final String mainKey = "lFHcVs1YogwwRdUsJP7H28ww/toPTzJtxRkjmqwWs4ABvAm5sY8cYp0+i4KUlhboHz1sT3izivywis9cw1ARzg==";
    private final String tempDbName = "db_temp.json";
    private final String tempMainName = "main_temp.json";
    private final String dbName = "db.json";
    private final String mainName = "main.json";
    /**
     * The package name is appended in the constructor, giving external storage, then
     * "Android/data/", then the package name, then a separator.
     */
    private String storageDir = Environment.getExternalStorageDirectory() + File.separator + "Android/data/";
    private PreferencesManager prefs;
    private ShiftedInt saltGenerator;
    private SkinMetadata remoteInfo;
    private PurchaseListener callback;

    public GooglePurchaseChecker(Context context, PurchaseListener callback) {
        super(context);
        prefs = PreferencesManager.getInstance(context);
        // shifted() returns 2015 << 6 = 128960, which is appended as decimal text to the path
        // string.
        saltGenerator = new ShiftedInt(context, 2015);
        this.callback = callback;
        storageDir = storageDir + context.getApplicationContext().getPackageName() + File.separator;
    }

    private String buildMainPath(Context context) {
        // The base comes from the "extras_prefs_key" preference, and "main.json" is appended to
        // it.
        String storageDir = prefs.getString("extras_prefs_key");
        storageDir = storageDir.concat(mainName);
        return storageDir;
    }

    @Override
    public void onConnected() {
        // The first download writes the version data to db_temp.json in storageDir; its completion
        // arrives in onDownloaded.
        FileDownloadTask downloadTask = new FileDownloadTask(context, this, storageDir, tempDbName);
        try {
            // the download address is stored encrypted and decrypted here
            AsyncTaskUtils.executeWithParams(downloadTask, com.c.a.a.a.a(buildMainPath(context).concat(String.valueOf(saltGenerator.shifted())), dbKey));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVersionChecked(SkinMetadata metadata, boolean isDefault) {
        // The content file is fetched only when the downloaded version differs from db_vers; a
        // null metadata or an equal version ends the check.
        if (metadata != null && !prefs.getString("db_vers").equals(metadata.getVersion())) {
            // Kept so onDownloaded can read the version and update texts after the second download
            // finishes.
            remoteInfo = metadata;
            FileDownloadTask downloadTask = new FileDownloadTask(context, this, storageDir, tempMainName);
            try {
                AsyncTaskUtils.executeWithParams(downloadTask, com.c.a.a.a.a(buildMainPath(context).concat(String.valueOf(saltGenerator.shifted())), mainKey));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        } else {
            callback.onUpdateCheckFinished();
        }
    }

    @Override
    public void onProgress(Integer progress) {

    }

    @Override
    public void onDownloaded(boolean success, String filePath) {
        if (success) {
            // The two downloads are told apart by full path. The temp db file is the version data,
            // and anything else is the content file.
            if (filePath.equals(storageDir + tempDbName)) {
                VersionCheckTask task = new VersionCheckTask(this, false);
                try {
                    AsyncTaskUtils.executeWithParams(task, AppUtils.readStream(new FileInputStream(new File(filePath))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                String nDbPath = storageDir + dbName;
                String nMainPath = storageDir + mainName;
                // The files are renamed only after both downloads succeed, so a failed content
                // download leaves db.json and main.json as they were.
                AppUtils.renameFile(storageDir + tempDbName, nDbPath);
                AppUtils.renameFile(storageDir + tempMainName, nMainPath);
                prefs.putString("db_path", nDbPath);
                // Storing the new version makes the next check compare against it and skip the
                // download if nothing changed.
                prefs.putString("db_vers", remoteInfo.getVersion());
                prefs.putString("content_path", nMainPath);
                prefs.putString("update_message", remoteInfo.getUpdateMessage());
                prefs.putString("update_title", remoteInfo.getUpdateTitle());
                prefs.putString("market_package", remoteInfo.getMarketPackage());
                prefs.putString("gif_link", remoteInfo.getGifLink());
                prefs.putBoolean("is_alert", true);
            }
        } else {
            // A failure of either download ends the check.
            callback.onUpdateCheckFinished();
        }
    }

    @Override
    public void onDisconnected() {
        callback.onNoInternet();
    }

    @Override
    public void checkUpdate() {
        // Entry point; the rest of the flow continues in onConnected or onDisconnected.
        AsyncTaskUtils.execute(new InternetCheckTask(this));
    }
}
