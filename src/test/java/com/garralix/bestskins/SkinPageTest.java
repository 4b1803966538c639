/*
 * Tests the skin page end to end under Robolectric. Each test reaches an ItemFragment through
 * openSkin, presses favorite, download or install, answers the storage permission request, and
 * then checks toasts, dialogs, the favorites database, files under external storage and the
 * addresses sent to the test server. Tests that expect network fetches call online() first. Inside
 * a test the order matters: press the button, answer the permission, then wait for the result,
 * because the dialog or toast comes after background work.
 */
package com.garralix.bestskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.fragments.ItemFragment;
import com.garralix.bestskins.fragments.SkinsFragment;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.storage.SqliteFavoritesStore;
import com.garralix.superheroskins.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SkinPageTest extends AppTest {

    /**
     * Used both as the installed package in the install test and as the id in the store page URI.
     */
    private static final String GAME = "com.mojang.minecraftpe";

    /**
     * Opens the first skin (Red Knight), or the one given, with the item bought; the storage
     * permission asked at start is denied, so that only the skin page asks and loads.
     */
    private MainActivity openSkin(Skin skin) {
        InAppBilling.setOwnedItems("com.superheroskins");
        MainActivity main = launch();
        answerPermissions(main, DENIED);
        // A null skin opens the first grid cell. A given skin goes straight to onSkinClicked, so a
        // skin outside the catalog can be shown, and idle() lets the fragment change finish before
        // the check.
        if (skin == null) {
            tapSkin(main, 0);
        } else {
            ((SkinsFragment) shown(main)).onSkinClicked(skin);
            idle();
        }
        assertTrue(shown(main) instanceof ItemFragment);
        return main;
    }

    /**
     * Only the download address differs between the tests that use this, so each test can pick an
     * empty, missing, length-less or normal address.
     */
    private static Skin skinDownloadedFrom(String address) {
        Skin skin = new Skin("Plain Skin", "");
        skin.setDownloadUrl(address);
        return skin;
    }

    /**
     * The toast comes after background work, so the latest toast is checked until it matches
     * instead of only once.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favoriteAndDownloadFromTheSkinPage() throws Exception {
        online();
        MainActivity main = openSkin(null);
        assertEquals("Red Knight", ((TextView) find(main, R.id.textViewTitle)).getText().toString());
        assertEquals("A knight in red armour with a silver helmet.", ((TextView) find(main, R.id.textViewItem)).getText().toString());
        // The image loads asynchronously, so the test waits for a drawable before it looks for the
        // image address among the server requests.
        waitFor(() -> ((ImageView) find(main, R.id.imageViewItem)).getDrawable() != null);
        assertTrue(server.requests.contains("http://skins.example.com/images/red_knight.png"));

        View pressed = find(main, R.id.imageViewFavoritePressed);
        find(main, R.id.frameLayoutFavorite).performClick();
        // The animation is checked right after the click, before idle() runs it; only after idle
        // is the pressed overlay visible.
        assertNotNull(pressed.getAnimation());
        idle();
        assertEquals(View.VISIBLE, pressed.getVisibility());
        // The store returns -1 for an unknown title, so any other id means favoriting wrote a row.
        assertNotEquals(-1, new SqliteFavoritesStore(main).getIdByTitle("Red Knight"));

        // Going back and reopening the page shows that the favorite state is read again from the
        // store; the second press removes the row and hides the overlay.
        click(find(main, R.id.frameLayoutBack));
        tapSkin(main, 0);
        assertEquals(View.VISIBLE, find(main, R.id.imageViewFavoritePressed).getVisibility());
        click(find(main, R.id.frameLayoutFavorite));
        assertEquals(View.INVISIBLE, find(main, R.id.imageViewFavoritePressed).getVisibility());
        assertEquals(-1, new SqliteFavoritesStore(main).getIdByTitle("Red Knight"));

        // Storage was denied at start, so the download asks again here, and granting the
        // permission is what starts the fetch.
        click(find(main, R.id.frameLayoutDownload));
        answerPermissions(main, GRANTED);
        waitFor(() -> main.getString(R.string.download_success).equals(dialogMessage()));
        File saved = new File(Environment.getExternalStorageDirectory(), "minecraft_skins/red_knight.png");
        // 94 is the file length that every download and install test expects for a saved skin.
        assertEquals(94, saved.length());
        assertTrue(server.requests.contains("http://skins.example.com/skins/red_knight.png"));
    }

    @Test
    public void aDeniedPermissionDownloadsNothing() {
        MainActivity main = openSkin(null);
        click(find(main, R.id.frameLayoutDownload));
        // This test never calls online(), and denying the permission ends the download with the
        // permission_error toast.
        answerPermissions(main, DENIED);
        assertEquals(main.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSkinWithNoAddressOrAFailedDownloadGivesTheDownloadError() throws Exception {
        MainActivity main = openSkin(skinDownloadedFrom(""));
        // With an empty address the error toast appears at once, before any permission is
        // answered.
        click(find(main, R.id.frameLayoutDownload));
        assertEquals(main.getString(R.string.error_download), ShadowToast.getTextOfLatestToast());

        // The toast is reset so the wait below cannot be met by the toast from the first case.
        ShadowToast.reset();
        online();
        main = openSkin(skinDownloadedFrom("http://skins.example.com/missing.png"));
        click(find(main, R.id.frameLayoutDownload));
        answerPermissions(main, GRANTED);
        waitForToast(main.getString(R.string.error_download));
        assertTrue(server.requests.contains("http://skins.example.com/missing.png"));
    }

    @Test
    public void aServerThatGivesNoLengthStillDeliversTheSkin() throws Exception {
        online();
        // The server path makes the response carry no content length, yet the saved file must
        // still reach 94 bytes.
        MainActivity main = openSkin(skinDownloadedFrom("http://skins.example.com/nolength/plain.png"));
        click(find(main, R.id.frameLayoutDownload));
        answerPermissions(main, GRANTED);
        waitFor(() -> main.getString(R.string.download_success).equals(dialogMessage()));
        assertEquals(94, new File(Environment.getExternalStorageDirectory(), "minecraft_skins/plain_skin.png").length());
    }

    @Test
    public void noConnectionGivesTheCheckInternetToast() {
        // This test never calls online(), so after the grant the download must end in the
        // check_internet toast.
        MainActivity main = openSkin(null);
        click(find(main, R.id.frameLayoutDownload));
        answerPermissions(main, GRANTED);
        waitForToast(main.getString(R.string.check_internet));
    }

    @Test
    public void installWithoutTheGameOffersTheStorePage() {
        // No game package is installed here, so install shows the game_not_found dialog, with
        // Close as the negative button and the store page as the positive one.
        MainActivity main = openSkin(null);
        click(find(main, R.id.frameLayoutInstall));
        assertEquals(main.getString(R.string.game_not_found), dialogMessage());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals(main.getString(R.string.close), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Uri.parse("market://details?id=" + GAME), shadowOf(main).getNextStartedActivity().getData());

        // With checkActivities on, Robolectric refuses intents that no activity resolves, so the
        // market intent now fails and the app must show no_market_installed instead.
        shadowOf(main.getApplication()).checkActivities(true);
        click(find(main, R.id.frameLayoutInstall));
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.no_market_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installPutsTheSkinIntoTheGameAndOpensIt() throws Exception {
        online();
        // The package and its launcher entry make the game count as installed and launchable, so
        // install writes custom.png into the game folder and the dialog's positive button starts
        // the game.
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = GAME;
        launcher.activityInfo.name = GAME + ".MainActivity";
        MainActivity main = openSkin(null);
        shadowOf(main.getPackageManager()).installPackage(game);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), launcher);

        click(find(main, R.id.frameLayoutInstall));
        answerPermissions(main, GRANTED);
        waitFor(() -> main.getString(R.string.installed).equals(dialogMessage()));
        assertEquals(94, new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png").length());

        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(GAME, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }
}
