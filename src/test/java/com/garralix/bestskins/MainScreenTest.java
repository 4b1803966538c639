/*
 * Tests the start of the main screen: the storage permission request, reading the stored data
 * version, the update check with and without a connection, the update dialog left in the
 * preferences, and tab switching with Back. Unless online is called, requests go to a closed port,
 * so the check ends with the no-connection toast. Preferences are seeded through the app's
 * PreferencesManager singleton before launch.
 */
package com.garralix.bestskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.fragments.FavoritesFragment;
import com.garralix.bestskins.fragments.SkinsFragment;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.bestskins.update.GooglePurchaseChecker;
import com.garralix.bestskins.update.PurchaseChecker;
import com.garralix.superheroskins.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    private PreferencesManager preferences;

    @Before
    public void getPreferences() {
        // AppTest's @Before, which runs first, clears the singleton, so this call makes the very
        // instance the app will read.
        preferences = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Sets the preferences that the update check leaves after an update. */
    private void updateLeftAlert(String marketPackage) {
        // With is_alert set, the next launch shows the update dialog from these stored values.
        preferences.putBoolean("is_alert", true);
        preferences.putString("update_title", "New skins");
        preferences.putString("update_message", "Ten new skins are out.");
        preferences.putString("market_package", marketPackage);
        preferences.putString("gif_link", "http://skins.example.com/update.gif");
    }

    @Test
    public void startAsksForStorageThenLoadsTheVersionAndChecksForUpdates() {
        MainActivity main = launch();
        // The request code 350 and both storage permissions are what the screen is expected to ask
        // for.
        assertEquals(350, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        answerPermissions(main, GRANTED);
        // Without a connection the update check ends with the check_internet toast.
        waitFor(() -> main.getString(R.string.check_internet).equals(ShadowToast.getTextOfLatestToast()));
        // After a granted request with no version file, db_vers is expected to be "1".
        assertEquals("1", preferences.getString("db_vers"));
    }

    @Test
    public void aDeniedPermissionLoadsNothing() throws InterruptedException {
        MainActivity main = launch();
        answerPermissions(main, DENIED);
        // The pause gives background work time to run, and idle delivers any messages it posted; a
        // denial must leave both the version and the toasts untouched.
        Thread.sleep(300);
        idle();
        assertEquals("", preferences.getString("db_vers"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVersionFileThatTheUpdateLeavesIsReadAndOneThatIsNotJsonRefused() throws Exception {
        File version = new File(RuntimeEnvironment.getApplication().getFilesDir(), "db.json");
        Files.write(version.toPath(), "{\"version\":\"7\"}".getBytes());
        // db_path points the start at this file instead of the default version data.
        preferences.putString("db_path", version.getPath());
        MainActivity main = launch();
        answerPermissions(main, GRANTED);
        waitFor(() -> main.getString(R.string.check_internet).equals(ShadowToast.getTextOfLatestToast()));
        // The JSON file is accepted and the start goes on to the offline toast, with db_vers left
        // empty rather than the "1" of the first test.
        assertEquals("", preferences.getString("db_vers"));

        // The same path now holds text that is not JSON, which must end in the error toast.
        Files.write(version.toPath(), "not a version".getBytes());
        MainActivity again = launch();
        answerPermissions(again, GRANTED);
        waitFor(() -> "Error loading data...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withAConnectionTheCheckStopsAtTheHiddenAddressAndDownloadsNothing() throws Exception {
        online();
        MainActivity main = launch();
        answerPermissions(main, GRANTED);
        // Waits until the local server has seen the request to the fixed address checked first.
        waitFor(() -> server.requests.contains("http://www.google.com"));
        Thread.sleep(300);
        idle();
        // Image requests from the grid are filtered out; apart from them only that one address is
        // asked for, so nothing is downloaded and no content_path is stored.
        assertEquals(Arrays.asList("http://www.google.com"),
                server.requests.stream().filter(address -> !address.contains("/images/")).collect(Collectors.toList()));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", preferences.getString("content_path"));
        click(main.findViewById(R.id.linearLayoutFavorites));
        assertTrue(shown(main) instanceof FavoritesFragment);
    }

    @Test
    public void aDownloadedVersionThatIsTheSameOrNotJsonEndsTheUpdateCheck() throws Exception {
        // A one-element array lets the anonymous listener change a count that the lambda below
        // reads.
        int[] finished = {0};
        GooglePurchaseChecker checker = new GooglePurchaseChecker(RuntimeEnvironment.getApplication(),
                new PurchaseChecker.PurchaseListener() {
                    @Override
                    public void onNoInternet() {
                    }

                    @Override
                    public void onUpdateCheckFinished() {
                        finished[0]++;
                    }
                });
        // The file is written under external storage in the app's data folder and passed to
        // onDownloaded as the downloaded version.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Android/data/com.garralix.superheroskins/db_temp.json");
        downloaded.getParentFile().mkdirs();
        // Stored version "1" matches the first file, so the first pass is a same-version case.
        preferences.putString("db_vers", "1");
        String[] versions = {"{\"version\":\"1\"}", "not a version"};
        for (int i = 0; i < versions.length; i++) {
            Files.write(downloaded.toPath(), versions[i].getBytes());
            checker.onDownloaded(true, downloaded.getPath());
            // Copied into a final local so the lambda can read it; each pass must add exactly one
            // finished call.
            int calls = i + 1;
            waitFor(() -> finished[0] == calls);
        }
        // Neither the matching file nor the non-JSON one may change the stored version.
        assertEquals("1", preferences.getString("db_vers"));
    }

    @Test
    public void theUpdateDialogShowsOnceAndGetNowOpensTheStorePage() throws Exception {
        online();
        updateLeftAlert("com.example.newskins");
        MainActivity main = launch();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("New skins", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Ten new skins are out.", dialogMessage());
        // The progress bar is hidden once the dialog's image has loaded through the local server.
        waitFor(() -> dialog.findViewById(R.id.progressBarGif).getVisibility() == View.GONE);
        // Showing the dialog clears is_alert, so it shows only once.
        assertFalse(preferences.getBoolean("is_alert"));

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Get Now builds a market address from the stored package name.
        assertEquals(Uri.parse("market://details?id=com.example.newskins"), shadowOf(main).getNextStartedActivity().getData());

        // Where no store app handles market: addresses, the web page opens.
        updateLeftAlert("com.example.newskins");
        MainActivity again = launch();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.newskins"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // market address fails and only the registered browser can take the web page.
        shadowOf(main.getApplication()).checkActivities(true);
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(web.getData(), shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void withoutAMarketPackageTheUpdateDialogHasOnlyOk() {
        // An empty market package leaves the dialog with only OK.
        updateLeftAlert("");
        launch();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void tabsSwitchListsAndBackWithNothingBehindAsksToExit() {
        // The item is owned, so tapping a skin opens its page instead of the shop.
        InAppBilling.setOwnedItems("com.superheroskins");
        MainActivity main = launch();
        assertTrue(shown(main) instanceof SkinsFragment);
        // The skin page opened here goes on the back stack of the Skins tab.
        tapSkin(main, 0);
        click(main.findViewById(R.id.linearLayoutFavorites));
        Fragment favorites = shown(main);
        assertTrue(favorites instanceof FavoritesFragment);
        click(main.findViewById(R.id.linearLayoutFavorites));
        // Tapping the tab already shown keeps the same fragment object, so no new list is made.
        assertSame(favorites, shown(main));

        // The skin page opened from the other tab is not behind this one.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Changing tabs cleared the back stack, so Back goes straight to the exit dialog.
        assertEquals(main.getString(R.string.are_you_sure), dialogMessage());
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(latestDialog().isShowing());
        // The negative button only closes the dialog; the screen and its fragment stay.
        assertFalse(main.isFinishing());
        assertSame(favorites, shown(main));
        click(main.findViewById(R.id.linearLayoutSkins));
        assertTrue(shown(main) instanceof SkinsFragment);
    }
}
