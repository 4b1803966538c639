/*
 * Shows the skin list in a grid, filters it by a search query and opens a detail screen when a
 * skin is tapped. The overrides supply the layout, the views and the listeners to BaseFragment.
 * createPresenter builds a SkinListPresenter that calls back into showSkins and showDetails. The
 * search icon and the keyboard's search action both pass the current text to the presenter's
 * filterSkins, and touching the list hides the keyboard.
 */
package com.garralix.bestskins.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.adapters.SkinsAdapter;
import com.garralix.bestskins.listeners.SkinActionListener;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.presenter.Presenter;
import com.garralix.bestskins.presenter.SkinList;
import com.garralix.bestskins.presenter.SkinListPresenter;
import com.garralix.bestskins.view.DetailsView;
import com.garralix.superheroskins.R;

import java.util.ArrayList;

public class SkinsFragment extends BaseFragment implements TextWatcher, View.OnTouchListener, TextView.OnEditorActionListener, SkinActionListener, DetailsView {
    RecyclerView skinsRecycler;
    EditText searchEditText;
    ImageView searchImage;
    SkinsAdapter skinsAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Acts only when the activity has a focused view, because that view's window token is needed
     * to dismiss the soft keyboard. Focus is cleared first so the cursor leaves the search field.
     */
    private void hideKeyboard(EditText editText) {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static SkinsFragment newInstance() {
        return new SkinsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skins;
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getTitle() {
        return getString(R.string.skins);
    }

    @Override
    public void initData() {
        // The column count comes from an integer resource, so it can differ per screen
        // configuration. A GridLayoutManager is a LinearLayoutManager, so the field can hold it.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_items));

    }

    @Override
    public void setupViews() {
        // Needs initData and findViews to have run already; otherwise skinsRecycler or
        // layoutManager is still null.
        skinsRecycler.setLayoutManager(layoutManager);

    }

    @Override
    public void setupListeners() {
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        skinsRecycler.setOnTouchListener(this);
        // The fragment itself is the click listener, so taps on the search icon arrive in onClick.
        searchImage.setOnClickListener(this);
    }

    @Override
    public int getActionIcon() {
        return R.drawable.share;
    }

    @Override
    public void onSkinLongClicked(int position, int id) {
    }

    @Override
    public void setTypeface(Typeface typeface) {
        searchEditText.setTypeface(typeface);
    }

    @Override
    public void onSkinClicked(Skin skin) {
        if (getActivity() != null) {
            // The cast assumes the host is MainActivity, which decides whether a skin may be
            // opened; otherwise the activity is told through onSkinUnavailable.
            if (((MainActivity) getActivity()).canOpenSkin()) {
                openFragment(ItemFragment.newInstance(skin, skin.getName()));
            } else ((MainActivity) getActivity()).onSkinUnavailable();
        }
    }

    @Override
    public void showSkins(ArrayList<Skin> skins) {
        // A new adapter is built on every call, so each filter result replaces the whole list
        // rather than updating it.
        skinsAdapter = new SkinsAdapter(skins, getActivity(), this);
        skinsRecycler.setAdapter(skinsAdapter);
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    public SkinList buildPresenter() {
        // The presenter receives this fragment as its view, which is how showSkins and showDetails
        // get called.
        return new SkinListPresenter(getActivity(), this);
    }

    @Override
    public void showDetails(BaseFragment fragment) {
        openFragment(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void findViews(View view) {
        skinsRecycler = view.findViewById(R.id.recyclerView);
        searchEditText = view.findViewById(R.id.editTextSearch);
        searchImage = view.findViewById(R.id.imageViewSearch);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The id then picks the action: the action frame
        // shares, the search icon filters with the current text, and the back frame shows help.
        super.onClick(v);
        if (v.getId() == R.id.frameLayoutAction) {
            ((SkinList) presenter).share();
        } else if (v.getId() == R.id.imageViewSearch) {
            ((SkinList) presenter).filterSkins(searchEditText.getText().toString());
        }else if(v.getId() == R.id.frameLayoutBack){
            ((SkinList) presenter).showHelp();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; returning false for other actions leaves them to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((SkinList) presenter).filterSkins(searchEditText.getText().toString());
            handled = true;
        }
        return handled;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard(searchEditText);
        // Returning false lets the RecyclerView still receive the touch, so scrolling and item
        // taps keep working after the keyboard closes.
        return false;
    }
}
