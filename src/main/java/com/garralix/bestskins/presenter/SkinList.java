package com.garralix.bestskins.presenter;

/**
 * A skin list that can be filtered and shared.
 */
public interface SkinList extends Sharable {

    void showAllSkins();

    void filterSkins(String query);

}
