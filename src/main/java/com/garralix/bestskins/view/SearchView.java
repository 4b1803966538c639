/*
 * View contract to show help images and text, apply a typeface and move to a position by index.
 */
package com.garralix.bestskins.view;

import android.graphics.Typeface;

import java.util.ArrayList;

public interface SearchView extends BaseView {
    void showHelpImages(ArrayList<String> images);

    void showHelpText(String text);

    void setTypeface(Typeface typeface);

    void showPosition(int index);
}
