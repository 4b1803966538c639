/*
 * Tests the lock on skin pages: with the item not owned, tapping a skin in either tab shows the
 * shop dialog instead of the page. InAppBilling.setOwnedItems decides what a launch or a purchase
 * finds. Each buy control closes the shop and asks billing, while cancel and Back close it without
 * buying. The last test feeds a separate presenter's purchase methods directly.
 */
package com.garralix.bestskins;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.vending.billing.InAppBilling;
import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.fragments.ItemFragment;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.presenter.MainPresenter;
import com.garralix.bestskins.storage.SqliteFavoritesStore;
import com.garralix.superheroskins.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PurchaseTest extends AppTest {

    /**
     * The item id MainActivity buys and the presenter checks for.
     */
    private static final String ITEM = "com.superheroskins";

    /** Taps the first skin of the tab while it is locked: the shop dialog shows instead of the page. */
    private static Dialog tapLockedSkin(MainActivity main) {
        tapSkin(main, 0);
        // The skin page must not open while locked.
        assertFalse(shown(main) instanceof ItemFragment);
        Dialog shop = latestDialog();
        assertTrue(shop.isShowing());
        return shop;
    }

    /**
     * Builds an answer in the shape the presenter reads: a response code and a list of item ids.
     */
    private static Bundle purchases(int code, String... items) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(items)));
        return answer;
    }

    @Test
    public void aLockedSkinAsksForThePurchaseAndTheOwnedItemOpensIt() {
        MainActivity main = launch();
        tapLockedSkin(main);
        // A favorite with an empty image address gives the Favorites tab a cell to tap, which must
        // be locked too.
        new SqliteFavoritesStore(main).addFavorite(new Skin("Red Knight", ""));
        click(main.findViewById(R.id.linearLayoutFavorites));
        tapLockedSkin(main);

        InAppBilling.setOwnedItems(ITEM);
        // Purchases are read in onCreate, so the new ownership needs a new launch.
        main = launch();
        tapSkin(main, 0);
        assertTrue(shown(main) instanceof ItemFragment);
    }

    @Test
    public void cancelAndBackCloseTheShopAndEachBuyButtonAsksBilling() {
        MainActivity main = launch();
        // Nothing is owned in this loop, so each buy control closes the shop but the purchase
        // returns nothing and the skin stays locked.
        for (int button : new int[]{R.id.textViewGetNow, R.id.textViewPremium, R.id.imageViewGif}) {
            Dialog shop = tapLockedSkin(main);
            click(shop.findViewById(button));
            assertFalse(shop.isShowing());
            assertFalse(main.canOpenSkin());
        }

        // Now the item is owned, so the screen stays locked after cancel and Back only because
        // those closes do not purchase.
        InAppBilling.setOwnedItems(ITEM);
        Dialog shop = tapLockedSkin(main);
        click(shop.findViewById(R.id.textViewCancel));
        assertFalse(shop.isShowing());
        shop = tapLockedSkin(main);
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(shop.isShowing());
        assertFalse(main.canOpenSkin());

        // Get Now with the item owned unlocks the skin at once, without a relaunch.
        click(tapLockedSkin(main).findViewById(R.id.textViewGetNow));
        assertTrue(main.canOpenSkin());
        tapSkin(main, 0);
        assertTrue(shown(main) instanceof ItemFragment);
    }

    @Test
    public void purchasesAnswerKeepsItsStateOnAnErrorAndLocksWithoutTheItem() {
        MainActivity main = launch();
        // A second presenter on the same activity, whose state is separate from the activity's own
        // presenter.
        MainPresenter presenter = new MainPresenter(main, main);
        // Another item id leaves the presenter locked.
        presenter.onPurchaseFound("com.other");
        assertFalse(presenter.isPurchased());
        presenter.onPurchaseFound(ITEM);
        // A nonzero response code (6 here) leaves the earlier purchased state as it was.
        presenter.onPurchasesLoaded(purchases(6));
        assertTrue(presenter.isPurchased());
        // Code 0 with a list lacking the item locks again; the next answer, holding it, unlocks.
        presenter.onPurchasesLoaded(purchases(0, "com.other"));
        assertFalse(presenter.isPurchased());
        presenter.onPurchasesLoaded(purchases(0, "com.other", ITEM));
        assertTrue(presenter.isPurchased());
    }
}
