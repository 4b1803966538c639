/*
 * Runs the main screen. start sets the font, switches to the skins list and may show a one-time
 * update dialog, then loads the database either directly or after storage permission is granted.
 * Once the database loader reports success, the purchase checker runs, and its callbacks set the
 * purchased flag that isPurchased returns. Navigation clicks switch between the skins and
 * favorites lists, and showExitDialog asks for confirmation before quitting. The update dialog's
 * title, message, GIF and store package all come from stored preferences.
 */
package com.garralix.bestskins.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.garralix.bestskins.update.DataLoader;
import com.garralix.bestskins.update.DataLoaderFactory;
import com.garralix.bestskins.update.GooglePurchaseChecker;
import com.garralix.bestskins.update.PurchaseChecker;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.bestskins.types.SkinListType;
import com.garralix.bestskins.view.PermissionView;
import com.garralix.superheroskins.R;

import java.util.ArrayList;

/**
 * Main screen presenter; it loads the database only once storage permission is granted and then
 * checks for updates.
 */
public class MainPresenter extends BasePresenter<PermissionView> implements DataLoader.DataListener,
        PurchaseChecker.PurchaseListener, MainView {

    /**
     * Uses the same permission pair as onPermissionResult checks, with request code 350.
     */
    private final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private DataLoader dbLoader;
    private PreferencesManager preferences;
    /**
     * Starts null, so the first showSkins call always switches; later calls for the mode already
     * shown do nothing.
     */
    private SkinListType currentMode;

    private PurchaseChecker purchaseChecker;

    /**
     * Stays false until a purchase callback reports the matching id; onPurchasesLoaded can also
     * set it back to false.
     */
    private boolean purchased = false;

    public MainPresenter(Context context, PermissionView view) {
        super(context, view);
        preferences = PreferencesManager.getInstance(context);
        dbLoader = DataLoaderFactory.createLoader("Db", context, this);
        purchaseChecker = new GooglePurchaseChecker(context, this);

    }

    /**
     * A linear scan with equals, so a null entry in the list throws.
     */
    private boolean hasPurchase(ArrayList<String> listItems) {
        for (String sku : listItems) {
            if (sku.equals("com.superheroskins"))
                return true;
        }
        return false;
    }

    private void showUpdateDialog() {
        // is_alert gates the dialog and is cleared after the dialog is shown, so the dialog
        // appears once and not again until the flag is set true again.
        if (preferences.getBoolean("is_alert")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final String marketPackage = preferences.getString("market_package");
            // Without a market package the dialog has only an OK button; with one it has a cancel
            // button and a button that opens that package's store page.
            if (marketPackage == null || marketPackage.equals(""))
                builder.setNegativeButton(getString(R.string.ok), null);
            else {
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Tries the market: scheme first, and if no app handles it, falls back to
                        // the Play web page for the same package.
                        try {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + marketPackage));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + marketPackage));
                            context.startActivity(intent);
                        }
                    }
                });
            }
            builder.setTitle(preferences.getString("update_title"));
            builder.setMessage(preferences.getString("update_message"));
            // The context is cast to Activity, so this presenter must be built with an Activity
            // context.
            View rootView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_update,null);
            final ImageView imageView = rootView.findViewById(R.id.imageViewGif);
            final ProgressBar progressBar = rootView.findViewById(R.id.progressBarGif);
            // The listener hides the spinner once the GIF is ready; on failure the spinner stays
            // visible. Returning false lets Glide still put the image into the view.
            Glide.with(context).load(preferences.getString("gif_link")).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                                 boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
            builder.setView(rootView);
            builder.create().show();
            // Cleared only after show, so a failure before this point leaves the flag set.
            preferences.putBoolean("is_alert", false);
        }
        // Written on every call, whether or not the dialog was shown.
        preferences.putString("extras_prefs_key", "market://details?id=");
    }

    private void showSkins() {
        if (view != null && (currentMode != SkinListType.SKINS)) {
            currentMode = SkinListType.SKINS;
            view.showItem(SkinListType.SKINS);
        }
    }

    private void showFavorites() {
        if (view != null && (currentMode != SkinListType.FAVORITES)) {
            currentMode = SkinListType.FAVORITES;
            view.showItem(SkinListType.FAVORITES);
        }
    }

    private void loadDatabase() {
        dbLoader.load(preferences.getString("db_path"));
    }

    @Override
    public void onDataLoaded() {
        // The update check runs only after the data has loaded.
        purchaseChecker.checkUpdate();
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Null results, results with fewer than two entries and other request codes are ignored
        // without any message, and the database is then not loaded.
        if (requestCode == 350 && grantResults != null && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadDatabase();
            }
        }
    }

    @Override
    public void onPurchasesLoaded(Bundle data) {
        // Only a response code of 0 is handled; otherwise, or if the list key is missing,
        // purchased keeps its current value.
        if (data.getInt("RESPONSE_CODE") == 0) {
            ArrayList<String> ownedSkus = data.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            if (ownedSkus != null) {
                // A loaded list that lacks the product id clears the flag, even if onPurchaseFound
                // set it earlier.
                if (hasPurchase(ownedSkus))
                    purchased = true;
                else
                    purchased = false;
            }
        }
    }

    @Override
    public void onPurchaseFound(String itemId) {
        if (itemId.equals("com.superheroskins"))
            purchased = true;
    }

    @Override
    public void onDataError() {
        Toast.makeText(context, "Error loading data...", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNoInternet() {
        Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateCheckFinished() {
    }

    @Override
    public void onNavItemSelected(int item) {
        // Ids other than these two layouts are ignored.
        switch (item) {
            case R.id.linearLayoutSkins:
                showSkins();
                break;
            case R.id.linearLayoutFavorites:
                showFavorites();
                break;
        }
    }

    @Override
    public void start() {
        if (view != null) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/disposable.ttf"));
            showSkins();
            showUpdateDialog();
            // Permission is requested only after the skins list and the dialog are shown; on
            // Android 6 and later the database then loads from onPermissionResult.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                view.requestPermissions(storagePermissions, 350);
            else
                loadDatabase();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.exit));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process at once instead of finishing the activity.
                System.exit(0);
            }
        });
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setMessage(getString(R.string.are_you_sure));
        builder.create().show();
    }

    @Override
    public boolean isPurchased() {
        return purchased;
    }
}
