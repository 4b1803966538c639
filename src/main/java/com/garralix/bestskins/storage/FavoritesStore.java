/*
 * Contract for saving, listing, finding and deleting favorite skins; SqliteFavoritesStore
 * implements it over SQLite.
 */
package com.garralix.bestskins.storage;

import com.garralix.bestskins.model.Skin;

import java.util.ArrayList;

public interface FavoritesStore {
    int getIdByTitle(String title);

    long addFavorite(Skin skin);

    ArrayList<Skin> getAllFavorites();

    boolean removeFavorite(int id);
}
