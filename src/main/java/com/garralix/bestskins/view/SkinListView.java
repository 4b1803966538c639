/*
 * View contract for showing a list of skins and removing one by its position.
 */
package com.garralix.bestskins.view;

import java.util.ArrayList;

import com.garralix.bestskins.model.Skin;

public interface SkinListView extends BaseView {
    void showSkins(ArrayList<Skin> skinList);

    void removeSkin(int position);
}
