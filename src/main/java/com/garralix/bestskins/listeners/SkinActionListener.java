/*
 * Callbacks a skin list uses to report item clicks and long clicks.
 */
package com.garralix.bestskins.listeners;

import com.garralix.bestskins.model.Skin;

public  interface SkinActionListener {
    void onSkinLongClicked(int position,int id);
    void onSkinClicked(Skin skin);
}
