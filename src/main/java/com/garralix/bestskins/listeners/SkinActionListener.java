package com.garralix.bestskins.listeners;

import com.garralix.bestskins.model.Skin;

/**
 * Callbacks from the skin list to its hosting fragment.
 */
public  interface SkinActionListener {
    void onItemRangeChanged(int position,int itemCount);
    void onSkinClicked(Skin skin);
}
