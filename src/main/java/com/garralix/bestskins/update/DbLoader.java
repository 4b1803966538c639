/*
 * Reads version metadata from a downloaded file, or from the bundled R.raw.version resource when
 * there is none, through a VersionCheckTask. The result goes to the DataListener as loaded or
 * error.
 */
package com.garralix.bestskins.update;

import android.content.Context;

import com.garralix.bestskins.model.SkinMetadata;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.bestskins.tasks.VersionCheckTask;
import com.garralix.bestskins.utils.AppUtils;
import com.garralix.bestskins.utils.AsyncTaskUtils;
import com.garralix.superheroskins.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class DbLoader extends BaseStorage implements VersionCheckTask.VersionListener, DataLoader {
    private PreferencesManager prefs;
    private DataListener callback;

    DbLoader(Context context, DataListener callback) {
        super(context);
        this.callback = callback;
        prefs = PreferencesManager.getInstance(context);
    }

    @Override
    public void onVersionChecked(SkinMetadata metadata, boolean isDefault) {
        if (metadata == null) {
            callback.onDataError();
        } else {
            // Only metadata from the bundled resource (isDefault true) is written to db_vers here;
            // for downloaded files, GooglePurchaseChecker writes that key when it installs them.
            if (isDefault) {
                prefs.putString("db_vers", metadata.getVersion());
            }
            callback.onDataLoaded();
        }
    }

    @Override
    public void load(String contentPath) {
        // The path is not null-checked here, so callers must pass a non-null string, even if it is
        // empty.
        File content = new File(contentPath);
        if (!contentPath.equals("") && content.exists()) {
            try {
                AsyncTaskUtils.executeWithParams(new VersionCheckTask(this, false), AppUtils.readStream(new FileInputStream(content)));
            } catch (FileNotFoundException e) {
                // If opening fails, the exception is only printed and the listener hears nothing.
                e.printStackTrace();
            }
        } else {
            AsyncTaskUtils.executeWithParams(new VersionCheckTask(this, true), AppUtils.readStream(context.getResources().openRawResource(R.raw.version)));
        }
    }
}
