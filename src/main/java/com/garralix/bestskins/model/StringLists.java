package com.garralix.bestskins.model;

import java.util.ArrayList;

/**
 * Two parallel string lists; both are null until set, and the getters hand back the stored list
 * itself, so callers can change it.
 */
public class StringLists {

    private ArrayList<String> favoriteIds;
    private ArrayList<String> skinNames;

    public ArrayList<String> getFavoriteIds() {
        return favoriteIds;
    }

    public void setFavoriteIds(ArrayList<String> favoriteIds) {
        this.favoriteIds = favoriteIds;
    }

    public ArrayList<String> getSkinNames() {
        return skinNames;
    }

    public void setSkinNames(ArrayList<String> skinNames) {
        this.skinNames = skinNames;
    }

}
