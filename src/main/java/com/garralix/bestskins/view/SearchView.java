package com.garralix.bestskins.view;

import android.graphics.Typeface;

import java.util.ArrayList;

public interface SearchView extends BaseView {
    void showSuggestions(ArrayList<String> suggestionList);

    void showTitle(String resId);

    void setTypeface(Typeface typeface);

    void showCount(int count);
}
