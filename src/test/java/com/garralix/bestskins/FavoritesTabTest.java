/*
 * Tests the Favorites tab through the UI with a real SqliteFavoritesStore on the test application,
 * so rows written here before launch show up in the grid. They cover listing, opening a favorite
 * once the item is owned, and removing one through the long-press actions dialog, including cancel
 * and a row already deleted when Remove is chosen.
 */
package com.garralix.bestskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.fragments.FavoritesFragment;
import com.garralix.bestskins.fragments.ItemFragment;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.storage.SqliteFavoritesStore;
import com.garralix.superheroskins.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritesTabTest extends AppTest {

    private SqliteFavoritesStore store;

    @Before
    public void openStore() {
        // Opened on the same application object the activity runs in, so the store reads and
        // writes the rows the tab lists.
        store = new SqliteFavoritesStore(RuntimeEnvironment.getApplication());
    }

    /** Stores two favorites, opens the Favorites tab and long-presses the first. */
    private MainActivity longPressFirstOfTwo() {
        store.addFavorite(new Skin("Red Knight", "http://skins.example.com/images/red_knight.png"));
        store.addFavorite(new Skin("Night Owl", "http://skins.example.com/images/night_owl.png"));
        MainActivity main = launch();
        click(main.findViewById(R.id.linearLayoutFavorites));
        // Both stored rows become cells before the long press.
        assertEquals(2, cellsShown(main));
        ((RecyclerView) find(main, R.id.recyclerView)).getChildAt(0).performLongClick();
        // Idling lets the long press's actions dialog show.
        idle();
        return main;
    }

    @Test
    public void storedFavoritesAreListedOpenedAndRemovedByALongPress() {
        MainActivity main = launch();
        click(main.findViewById(R.id.linearLayoutFavorites));
        assertTrue(shown(main) instanceof FavoritesFragment);
        // An empty store gives an empty grid, not an error.
        assertEquals(0, cellsShown(main));

        main = longPressFirstOfTwo();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The long press is expected to vibrate for 20 milliseconds.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        AlertDialog actions = (AlertDialog) latestDialog();
        assertEquals("Remove from favorites", actions.getListView().getAdapter().getItem(0));
        actions.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(1, cellsShown(main));
        // getIdByTitle gives -1 when no row has the title, so the row left the store as well as
        // the grid.
        assertEquals(-1, store.getIdByTitle("Red Knight"));

        // The action button of the shown fragment is expected to start a chooser intent.
        click(find(main, R.id.frameLayoutAction));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // The item is owned only from here on, and purchases are read when the main screen is
        // created, so the screen is launched again.
        InAppBilling.setOwnedItems("com.superheroskins");
        main = launch();
        click(main.findViewById(R.id.linearLayoutFavorites));
        // After the removal the first cell is the remaining favorite, whose page must show its
        // title.
        tapSkin(main, 0);
        assertTrue(shown(main) instanceof ItemFragment);
        assertEquals("Night Owl", ((TextView) find(main, R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void cancelOrAFavoriteThatIsGoneLeavesTheGridAsItWas() {
        MainActivity main = longPressFirstOfTwo();
        // The negative button closes the dialog and removes nothing.
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, cellsShown(main));
        assertNotEquals(-1, store.getIdByTitle("Red Knight"));

        ((RecyclerView) find(main, R.id.recyclerView)).getChildAt(0).performLongClick();
        // The row is deleted between the long press and the choice, so Remove finds nothing and
        // both cells stay.
        store.removeFavorite(store.getIdByTitle("Red Knight"));
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(2, cellsShown(main));
    }
}
