/*
 * View contract for a details screen that can show a fragment, apply a typeface and display a list
 * of skins.
 */
package com.garralix.bestskins.view;

import android.graphics.Typeface;

import com.garralix.bestskins.fragments.BaseFragment;
import com.garralix.bestskins.model.Skin;

import java.util.ArrayList;

public interface DetailsView extends BaseView {
    void showDetails(BaseFragment fragment);

    void setTypeface(Typeface typeface);

    void showSkins(ArrayList<Skin> skinList);
}
