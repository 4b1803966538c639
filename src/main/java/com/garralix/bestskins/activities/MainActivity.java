/*
 * Hosts the Skins and Favorites tabs and hands every lifecycle step, tab click, permission answer
 * and Back press to a MainPresenter that it builds from itself. The presenter calls back showItem
 * to swap the list and setTypeface to style the tab labels. Purchase state is seeded from
 * InAppBilling's owned items before the presenter starts. canOpenSkin reads that state,
 * onSkinUnavailable shows the shop dialog, and the dialog's onDismissed starts a purchase whose
 * result, if any, goes back to the presenter.
 */
package com.garralix.bestskins.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.garralix.bestskins.fragments.FavoritesFragment;
import com.garralix.bestskins.fragments.SkinsFragment;
import com.garralix.bestskins.presenter.MainPresenter;
import com.garralix.bestskins.presenter.MainView;
import com.garralix.bestskins.types.SkinListType;
import com.garralix.bestskins.utils.DismissListener;
import com.garralix.bestskins.utils.ShopDialogBuilder;
import com.garralix.bestskins.view.PermissionView;
import com.garralix.superheroskins.R;

/**
 * Hosts the Skins and Favorites tabs and the screens opened from them; the presenter holds the
 * purchase state. requestPermissions of PermissionView is the Activity's own.
 */
public class MainActivity extends AppCompatActivity implements PermissionView, View.OnClickListener, DismissListener {

    /**
     * Typed by the presenter's interface; every event below is forwarded to this one object,
     * created in onCreate.
     */
    private MainView presenter;
    private TextView skinsTab;
    private TextView favoritesTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        skinsTab = findViewById(R.id.textViewSkins);
        favoritesTab = findViewById(R.id.textViewFavorites);
        // The listeners sit on the whole tab layouts, and onClick passes the clicked view's id, so
        // the presenter tells the tabs apart by these two layout ids.
        findViewById(R.id.linearLayoutSkins).setOnClickListener(this);
        findViewById(R.id.linearLayoutFavorites).setOnClickListener(this);
        presenter = new MainPresenter(this, this);
        // Purchases are handed over before start, so whatever start does already sees whether the
        // item is owned; a fresh launch is needed to pick up items owned later.
        presenter.onPurchasesLoaded(InAppBilling.getPurchases());
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragments' own requests come back through super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super, so the result reaches the presenter whether or not a fragment also
        // made the request.
        presenter.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back pops a stacked screen, such as a skin page, and only with nothing stacked asks the
        // presenter for the exit dialog.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            presenter.showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        presenter.onNavItemSelected(view.getId());
    }

    @Override
    public void showItem(SkinListType itemType) {
        // A tab starts from its list, so the screens opened from the other tab are dropped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The list replaces the container without addToBackStack, so a list is never on the stack
        // and Back from it reaches the exit dialog.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                itemType == SkinListType.SKINS ? SkinsFragment.newInstance() : FavoritesFragment.newInstance()).commit();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        skinsTab.setTypeface(typeface);
        favoritesTab.setTypeface(typeface);
    }

    public boolean canOpenSkin() {
        // False until the presenter has seen the item among the loaded purchases or from a
        // purchase.
        return presenter.isPurchased();
    }

    public void onSkinUnavailable() {
        // This activity is the dialog's DismissListener, so its onDismissed is where the purchase
        // starts.
        new ShopDialogBuilder(this, this).show();
    }

    @Override
    public void onDismissed() {
        String boughtItem = InAppBilling.purchase("com.superheroskins");
        // A null answer means nothing was bought, and the presenter's state stays as it was.
        if (boughtItem != null) {
            presenter.onPurchaseFound(boughtItem);
        }
    }
}
