/*
 * Loads content from the path stored under content_path and closes the view once loading is done,
 * keeping the view open for at least 2.5 seconds after start. start records the start time and
 * triggers the loader. onDataLoaded then closes the view at once or through a delayed post on a
 * main-looper Handler. On an error it only shows a toast, and the view stays open.
 */
package com.garralix.bestskins.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garralix.bestskins.update.DataLoader;
import com.garralix.bestskins.update.DataLoaderFactory;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.bestskins.view.CloseView;

public class ContentPresenter extends BasePresenter<CloseView> implements DataLoader.DataListener, ContentView {

    private Handler handler;
    private DataLoader contentLoader;
    private long lastLoadTime;

    private PreferencesManager preferences;

    public ContentPresenter(Context context, CloseView view) {
        super(context, view);
        preferences = PreferencesManager.getInstance(context);
        handler = new Handler(Looper.getMainLooper());
        contentLoader = DataLoaderFactory.createLoader("Content", context, this);
    }

    @Override
    public void onDataLoaded() {
        // Example: if loading ends after 900 ms, the close is posted 1600 ms later; if it ends
        // after 3000 ms, the view closes at once.
        long elapsedTime = System.currentTimeMillis() - lastLoadTime;
        // close no earlier than 2.5 seconds after loading started
        if (elapsedTime < 2500L) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view is rechecked when the delay fires, not when the close was posted.
                    if (view != null)
                        view.onClose();
                }
            }, 2500L - (elapsedTime));
        } else {
            if (view != null)
                view.onClose();
        }
    }

    @Override
    public void onDataError() {
        Toast.makeText(context, "Error loading data...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void start() {
        lastLoadTime = System.currentTimeMillis();
        contentLoader.load(preferences.getString("content_path"));
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }
}
