/*
 * Drives the skin details screen. showSkin stores the skin and its favorite state, and the
 * download and apply buttons each pick a target and start a download; onDownloaded then reports
 * the result according to that target. Target 0 saves a file named after the skin into a
 * minecraft_skins folder, and target 1 writes custom.png into the Minecraft PE folder. On Android
 * 6 and later the view is first asked for storage permissions with request code 350, and the
 * download waits for onPermissionResult; earlier versions download at once. downloadUrl, skinName
 * and downloadTarget carry the request across that permission round trip.
 */
package com.garralix.bestskins.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.garralix.bestskins.update.Downloader;
import com.garralix.bestskins.update.SkinDownloader;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.storage.FavoritesStore;
import com.garralix.bestskins.storage.SqliteFavoritesStore;
import com.garralix.bestskins.utils.AppUtils;
import com.garralix.bestskins.utils.StringUtils;
import com.garralix.bestskins.view.SettingsView;
import com.garralix.superheroskins.R;

import java.io.File;

public class DownloadPresenter extends BasePresenter<SettingsView> implements Downloader.DownloadListener, DownloadView {

    /**
     * Both paths are built once per instance from the external storage root and end with a
     * separator, so file names are appended directly.
     */
    private final String minecraftPath = Environment.getExternalStorageDirectory() + File.separator +
            "games/com.mojang/minecraftpe/";
    private final String skinsPath = Environment.getExternalStorageDirectory() + File.separator + "minecraft_skins/";

    private final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private Skin skin;
    private Downloader downloader;

    private String downloadUrl;
    private String skinName;
    private int downloadTarget;
    /**
     * -1 means the skin is not a favorite; any other value is the store id used to remove it.
     */
    private int favoriteId = -1;

    private FavoritesStore favorites;


    public DownloadPresenter(Context context, SettingsView view) {
        super(context, view);
        downloader = new SkinDownloader(context);
        favorites = new SqliteFavoritesStore(context);
    }

    private void checkPermissionsThenDownload() {
        // Request code 350 must match the check in onPermissionResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            view.askPermissions(storagePermissions, 350);
        else
            downloadSkin();
    }


    private void downloadSkin() {
        // Example: target 0 saves into minecraft_skins/ under the skin name passed through
        // toUnderscoreLowerCase, with .png appended; target 1 always uses the name custom.png in
        // the game folder.
        downloader.download(downloadUrl, downloadTarget == 0 ? skinsPath : minecraftPath,
                downloadTarget == 0 ? StringUtils.toUnderscoreLowerCase(skinName) + ".png" : "custom.png", this,
                downloadTarget);
    }

    @Override
    public void onDownloadFailed() {
        Toast.makeText(context, getString(R.string.error_download), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Both permissions must be granted; an empty or one-element result, or any other request
        // code, falls through to the error toast.
        if (requestCode == 350 && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            downloadSkin();
        } else {
            Toast.makeText(context, getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSkin(Skin skin) {
        // showSkin must run before the click and favorite handlers, because they dereference skin.
        this.skin = skin;
        if (view != null) {
            view.showImage(skin.getUrl());
            view.showMessage(skin.getDescription());
            // Favorites are looked up by name, so two skins that share a name also share favorite
            // state.
            favoriteId = favorites.getIdByTitle(skin.getName());
            view.showFavorite(favoriteId != -1, false);
        }
    }

    @Override
    public void onDownloaded(String filename, int target) {
        // These values match the downloadTarget passed to the downloader; any other value shows no
        // dialog but still notifies the view.
        if (target == 0) {
            new AlertDialog.Builder(context).setMessage(getString(R.string.download_success))
                    .setNegativeButton(getString(R.string.ok), null).create().show();
        } else if (target == 1) {
            new AlertDialog.Builder(context).
                    setMessage(context.getString(R.string.installed)).
                    setNegativeButton(context.getString(R.string.close), null).
                    setPositiveButton(context.getString(R.string.open_game), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.launchApp(context, getString(R.string.minecraft_id));
                        }
                    }).create().show();
        }
        if (view != null) {
            view.onSkinDownloaded();
        }
    }

    @Override
    public void onNoInternet() {
        Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApplyClicked() {
        if (view != null) {
            // Apply needs the game to be installed, and otherwise it offers the game's store page.
            // A missing download URL does nothing here, unlike onDownloadClicked, which shows an
            // error.
            if (AppUtils.isAppInstalled(getString(R.string.minecraft_id), context)) {
                if (skin.getDownloadUrl() != null && !skin.getDownloadUrl().equals("")) {
                    downloadUrl = skin.getDownloadUrl();
                    // skinName is not updated for target 1, because that file name is fixed.
                    downloadTarget = 1;
                    checkPermissionsThenDownload();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getString(R.string.game_not_found)).setTitle(getString(R.string.attention));
                builder.setNegativeButton(getString(R.string.close), null);
                builder.setPositiveButton(getString(R.string.play_store), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openMarketPage(context, getString(R.string.minecraft_id));
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override
    public void onDownloadClicked() {
        if (skin.getDownloadUrl() != null && !skin.getDownloadUrl().equals("")) {
            downloadUrl = skin.getDownloadUrl();
            skinName = skin.getName();
            downloadTarget = 0;
            checkPermissionsThenDownload();
        } else {
            Toast.makeText(context, getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void start() {
        // Each start loads the font from assets again.
        if (view != null)
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/disposable.ttf"));
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void toggleFavorite() {
        if (view != null) {
            // Adding stores the returned id, cast from long to int. Removal resets the id to -1
            // only when the store reports success, so a failed removal keeps the skin marked.
            if (favoriteId == -1)
                favoriteId = (int) favorites.addFavorite(skin);
            else if (favorites.removeFavorite(favoriteId))
                favoriteId = -1;

            view.showFavorite(favoriteId != -1, true);
        }
    }

}
