package com.garralix.bestskins.presenter;

import android.content.Context;
import android.graphics.Typeface;

import com.garralix.bestskins.model.StringLists;
import com.garralix.bestskins.utils.AppUtils;
import com.garralix.bestskins.view.SearchView;

/**
 * Shows the help pages from the repository lists; positions index straight into the help texts.
 */
public class SkinPickerPresenter extends BasePresenter<SearchView> implements SkinPicker {

    private StringLists skinLists;

    public SkinPickerPresenter(Context context, SearchView view) {
        super(context, view);
        skinLists = AppUtils.getRepository(context).getLists();
    }

    @Override
    public void selectItem(int position) {
        if (view != null) {
            view.showPosition(position);
            // The position must be inside the list, or get throws IndexOutOfBoundsException.
            view.showHelpText(skinLists.getHelpTexts().get(position));
        }
    }

    @Override
    public void start() {
        if (view != null) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/disposable.ttf"));
            view.showHelpImages(skinLists.getHelpImages());
            view.showPosition(0);
            // Start always shows the first text, so an empty list throws here.
            view.showHelpText(skinLists.getHelpTexts().get(0));
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }
}
