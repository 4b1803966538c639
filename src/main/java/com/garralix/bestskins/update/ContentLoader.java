/*
 * Loads the skin catalog from a downloaded file when it exists, or from the bundled R.raw.main
 * resource otherwise, and hands the text to a MainDataTask. When the task reports back, a catalog
 * is stored with AppUtils.setRepository and the listener hears of success or failure.
 */
package com.garralix.bestskins.update;

import android.content.Context;

import com.garralix.bestskins.model.Catalog;
import com.garralix.bestskins.tasks.MainDataTask;
import com.garralix.bestskins.utils.AppUtils;
import com.garralix.bestskins.utils.AsyncTaskUtils;
import com.garralix.superheroskins.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ContentLoader extends BaseStorage implements MainDataTask.MainDataListener, DataLoader {
    private DataListener callback;

    ContentLoader(Context context, DataListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onMainDataLoaded(Catalog catalog) {
        // A null catalog means the task produced nothing, so the repository is left as it was and
        // the listener gets onDataError.
        if (catalog == null) {
            callback.onDataError();
        } else {
            AppUtils.setRepository(context, catalog);
            callback.onDataLoaded();
        }
    }

    @Override
    public void load(String contentPath) {
        MainDataTask mainDataTask = new MainDataTask(this);
        // With a null path nothing is loaded and the listener is never called.
        if (contentPath != null) {
            File content = new File(contentPath);
            // An empty path or a file that does not exist falls back to the bundled resource.
            if (!contentPath.equals("") && content.exists()) {
                try {
                    AsyncTaskUtils.executeWithParams(mainDataTask, AppUtils.readStream(new FileInputStream(content)));
                } catch (FileNotFoundException e) {
                    // If the file cannot be opened after the exists check, the exception is only
                    // printed and no callback fires.
                    e.printStackTrace();
                }
            } else {
                AsyncTaskUtils.executeWithParams(mainDataTask, AppUtils.readStream(context.getResources().openRawResource(R.raw.main)));
            }
        }
    }
}
