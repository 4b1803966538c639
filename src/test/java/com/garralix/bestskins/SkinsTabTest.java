/*
 * Tests the Skins tab: search filtering, hiding the keyboard when the grid is touched, the share
 * chooser, the help pages behind the info button, back navigation, and loading the catalog from a
 * file at start. HELP lists the help pages in their order, so an index into it is the expected
 * page position.
 */
package com.garralix.bestskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.activities.SplashActivity;
import com.garralix.bestskins.fragments.HelpFragment;
import com.garralix.bestskins.fragments.SkinsFragment;
import com.garralix.bestskins.storage.PreferencesManager;
import com.garralix.superheroskins.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SkinsTabTest extends AppTest {

    private static final String[] HELP = {"Tap a skin to open its page.",
            "Tap Download to save the skin, or Install to put it into the game.",
            "Tap Favorite to keep a skin on the Favorites tab."};

    /**
     * On the Skins tab the back slot holds the info button, so clicking it opens help instead of
     * going back.
     */
    private MainActivity openHelp() {
        MainActivity main = launch();
        click(find(main, R.id.frameLayoutBack));
        assertTrue(shown(main) instanceof HelpFragment);
        return main;
    }

    private static String helpText(MainActivity main) {
        return ((TextView) find(main, R.id.textViewHelp)).getText().toString();
    }

    @Test
    public void searchHelpAndShareWorkOnTheSkinsTab() {
        MainActivity main = launch();
        EditText search = find(main, R.id.editTextSearch);
        // The search field is made the current focus, since no real touch gives it focus in the
        // test.
        shadowOf(main).setCurrentFocus(search);
        search.setText("ranger");
        click(find(main, R.id.imageViewSearch));
        // "ranger" matches exactly one of the catalog's six skins.
        assertEquals(1, cellsShown(main));

        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(search, 0);
        RecyclerView grid = find(main, R.id.recyclerView);
        long now = SystemClock.uptimeMillis();
        // A touch-down 2 pixels above the grid's bottom edge has to close the soft keyboard that
        // was just shown.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, grid.getHeight() - 2, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        click(find(main, R.id.frameLayoutAction));
        // Share starts a chooser, and the real send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Have a look at these skins!\nhttps://play.google.com/store/apps/details?id=com.garralix.superheroskins",
                send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(R.drawable.info, shadowOf(((ImageView) find(main, R.id.imageViewBack)).getDrawable()).getCreatedFromResId());
        click(find(main, R.id.frameLayoutBack));
        assertEquals("How to install skins", ((TextView) find(main, R.id.textViewTitle)).getText().toString());
        assertEquals(HELP[0], helpText(main));
        click(find(main, R.id.imageViewRight));
        assertEquals(HELP[1], helpText(main));

        // A full back press needs both the down and the up event, and idle() lets the fragment pop
        // finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(shown(main) instanceof SkinsFragment);
    }

    @Test
    public void searchKeepsTheSkinsWhoseSearchTextHoldsTheQuery() {
        MainActivity main = launch();
        EditText search = find(main, R.id.editTextSearch);
        String[] queries = {"red", "dragon", ""};
        // Expected cell counts for each query: "red" 1, "dragon" 0, and the empty query shows all
        // 6 again. The query is passed as the assert message, so a failure names it.
        int[] found = {1, 0, 6};
        for (int i = 0; i < queries.length; i++) {
            search.setText(queries[i]);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
            assertEquals(queries[i], found[i], cellsShown(main));
        }
    }

    @Test
    public void helpArrowsStopAndFadeAtEitherEnd() {
        MainActivity main = openHelp();
        ImageView left = find(main, R.id.imageViewLeft);
        ImageView right = find(main, R.id.imageViewRight);
        // On page 0 the left arrow does nothing and is dimmed to 0.5. Three right clicks from page
        // 0 stop at page 2, the last one, so the third click is ignored and the right arrow dims
        // instead.
        click(left);
        assertEquals(HELP[0], helpText(main));
        assertEquals(0.5f, left.getAlpha(), 0f);
        assertEquals(1f, right.getAlpha(), 0f);

        click(right);
        click(right);
        click(right);
        assertEquals(HELP[2], helpText(main));
        assertEquals(1f, left.getAlpha(), 0f);
        assertEquals(0.5f, right.getAlpha(), 0f);

        click(find(main, R.id.frameLayoutBack));
        assertTrue(shown(main) instanceof SkinsFragment);
    }

    @Test
    public void theLauncherReadsTheCatalogFileThatTheUpdateLeavesAndRefusesOneThatIsNotJson() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The catalog holds a help entry and one skin, and content_path points the launcher at
        // this file, so the grid must show exactly one cell.
        File catalog = new File(context.getFilesDir(), "main.json");
        Files.write(catalog.toPath(), ("{\"main\":{\"title\":\"Help\",\"content\":[{\"content\":[],\"text_array\":[]},"
                + "{\"title\":\"Only One\",\"image\":\"http://skins.example.com/images/one.png\"}]}}").getBytes());
        PreferencesManager.getInstance(context).putString("content_path", catalog.getPath());
        assertEquals(1, cellsShown(launch()));

        // The file is overwritten with text that is not JSON, so starting SplashActivity must end
        // in the loading error toast.
        Files.write(catalog.toPath(), "not a catalog".getBytes());
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> "Error loading data...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
