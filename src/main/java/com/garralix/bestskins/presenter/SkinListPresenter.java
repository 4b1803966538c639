package com.garralix.bestskins.presenter;

import android.content.Context;
import android.graphics.Typeface;

import com.garralix.bestskins.fragments.HelpFragment;
import com.garralix.bestskins.model.Category;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.utils.AppUtils;
import com.garralix.bestskins.view.DetailsView;

import java.util.ArrayList;

/**
 * Shows the repository category's skins and filters them by search text.
 */
public class SkinListPresenter extends BasePresenter<DetailsView> implements SkinList {

    private Category category;

    public SkinListPresenter(Context context, DetailsView view) {
        super(context, view);
        category = AppUtils.getRepository(context).getCategory();
    }

    @Override
    public void showHelp() {
        if (view != null) {
            view.showDetails(HelpFragment.newInstance(category.getName()));
        }
    }

    @Override
    public void filterSkins(String query) {
        ArrayList<Skin> allSkins = category.getSkins();
        ArrayList<Skin> filteredSkins = new ArrayList<>();
        for (int i = 0; i < allSkins.size(); i++) {
            // The match is case-sensitive and finds the query anywhere in the search text; an empty
            // query matches every skin, and a null search text throws.
            if (allSkins.get(i).getSearchText().contains(query))
                filteredSkins.add(allSkins.get(i));
        }
        if (view != null) {
            view.showSkins(filteredSkins);
        }
    }

    @Override
    public void start() {
        if (view != null) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/disposable.ttf"));
            view.showSkins(category.getSkins());
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }
}
