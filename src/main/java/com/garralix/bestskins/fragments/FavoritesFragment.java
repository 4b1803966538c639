/*
 * Favourite skins shown as a grid whose column count comes from resources. A SkinActionsPresenter
 * supplies the list through showSkins and removals through removeSkin. Long clicks and share
 * clicks go back to that presenter. A plain click opens the skin's detail screen only if
 * MainActivity allows it.
 */
package com.garralix.bestskins.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.adapters.SkinsAdapter;
import com.garralix.bestskins.listeners.SkinActionListener;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.presenter.ActionsPresenter;
import com.garralix.bestskins.presenter.Presenter;
import com.garralix.bestskins.presenter.SkinActionsPresenter;
import com.garralix.bestskins.view.SkinListView;
import com.garralix.superheroskins.R;

import java.util.ArrayList;

public class FavoritesFragment extends BaseFragment implements SkinActionListener,SkinListView {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SkinsAdapter adapter;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    public Presenter createPresenter() {
        return createFavoritesPresenter();
    }

    @Override
    public String getTitle() {
        return getString(R.string.favorites);
    }

    @Override
    public void initData() {
        // Built here because initData runs before findViews; it is attached in setupViews once the
        // RecyclerView exists.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_items));
    }

    @Override
    public void setupViews() {
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public int getActionIcon() {
        return R.drawable.share;
    }

    /**
     * The cast works because createFavoritesPresenter returns an ActionsPresenter; position and id
     * pass through unchanged.
     */
    @Override
    public void onSkinLongClicked(int position, int id) {
        ((ActionsPresenter) presenter).onItemLongClick(position,id);
    }

    @Override
    public void onSkinClicked(Skin skin) {
        // A click arriving after the fragment is detached has no activity and is dropped.
        if(getActivity() != null) {
            // When canOpenSkin() is false, onSkinUnavailable() is called instead of opening the skin.
            if (((MainActivity) getActivity()).canOpenSkin()) {
                // The skin's name doubles as the detail screen's title.
                openFragment(ItemFragment.newInstance(skin, skin.getName()));
            } else {
                ((MainActivity) getActivity()).onSkinUnavailable();
            }
        }
    }

    @Override
    public void showSkins(ArrayList<Skin> data) {
        // Each call builds a fresh adapter, replacing the whole list; removeSkin then acts on this
        // latest adapter.
        adapter = new SkinsAdapter(data,getActivity(),this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean hasBackButton() {
        // Without a back button the base class neither intercepts the back key nor acts on
        // back-frame clicks here.
        return false;
    }

    public ActionsPresenter createFavoritesPresenter() {
        return new SkinActionsPresenter(getActivity(), this);
    }

    @Override
    public void findViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void removeSkin(int position) {
        // The presenter calls this after removing a favorite: its row leaves the grid.
        if (adapter != null) {
            adapter.removeItem(position);
        }
    }

    @Override
    public void onPause() {
        // Only the base behaviour remains, which still pauses the presenter.
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the action frame triggers sharing.
        super.onClick(v);
        if(v.getId() == R.id.frameLayoutAction){
            ((ActionsPresenter)presenter).share();
        }
    }


}
