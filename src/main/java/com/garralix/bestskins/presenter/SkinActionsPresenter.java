/*
 * Lists saved favorites and lets a long press remove one. start loads all favorites from the
 * SQLite store into the view, and a long press opens an actions dialog and vibrates briefly.
 * Picking an action removes the favorite by id, and the row at that position leaves the view only
 * if the removal succeeded.
 */
package com.garralix.bestskins.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;

import com.garralix.bestskins.storage.FavoritesStore;
import com.garralix.bestskins.storage.SqliteFavoritesStore;
import com.garralix.bestskins.view.SkinListView;
import com.garralix.superheroskins.R;

public class SkinActionsPresenter extends BasePresenter<SkinListView> implements ActionsPresenter {

    private FavoritesStore favorites;
    private Vibrator vibrator;

    public SkinActionsPresenter(Context context, SkinListView view) {
        super(context, view);
        favorites = new SqliteFavoritesStore(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onItemLongClick(final int position, final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.actions));
        builder.setItems(R.array.actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is not checked, so every item in the actions array triggers removal; id is
                // the store id and position is the list row.
                if (view != null && favorites.removeFavorite(id))
                    view.removeSkin(position);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
        // Vibrates for 20 ms right after the dialog is shown.
        vibrator.vibrate(20);
    }

    @Override
    public void start() {
        if (view != null) {
            view.showSkins(favorites.getAllFavorites());
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }
}
