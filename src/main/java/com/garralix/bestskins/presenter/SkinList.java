/*
 * Adds help display and filtering of skins by a query to a sharable presenter.
 */
package com.garralix.bestskins.presenter;

public interface SkinList extends Sharable {

    void showHelp();

    void filterSkins(String query);

}
