/*
 * Help screen: a ViewPager of help images with left and right arrows, plus a scrollable help text,
 * titled from its arguments. A SkinPickerPresenter fills it through showHelpImages, showHelpText,
 * setTypeface and showPosition. Every page selection, whether from a swipe or an arrow, is
 * reported back to it by index through selectItem. Arrows move one page at a time and are dimmed
 * at either end.
 */
package com.garralix.bestskins.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.bestskins.adapters.HelpPagerAdapter;
import com.garralix.bestskins.presenter.Presenter;
import com.garralix.bestskins.presenter.SkinPicker;
import com.garralix.bestskins.presenter.SkinPickerPresenter;
import com.garralix.bestskins.view.SearchView;
import com.garralix.superheroskins.R;

import java.util.ArrayList;

public class HelpFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SearchView {

    ViewPager pager;
    HelpPagerAdapter pagerAdapter;
    ImageView rightArrow;
    ImageView leftArrow;
    TextView helpText;

    /**
     * The title is kept in the arguments Bundle so it is still there when the fragment is
     * recreated; getTitle reads it back.
     */
    public static HelpFragment newInstance(String title) {

        HelpFragment fragment = new HelpFragment();

        Bundle args = new Bundle();
        args.putString("title", title);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    public Presenter createPresenter() {
        return createHelpPresenter();
    }

    @Override
    public String getTitle() {
        // Relies on the arguments set by newInstance.
        return getArguments().getString("title");
    }

    @Override
    public int getActionIcon() {
        return R.drawable.share;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void setTypeface(Typeface typeface) {
        helpText.setTypeface(typeface);
    }

    @Override
    public void showHelpImages(ArrayList<String> images) {
        // The arrow checks in showPosition and onClick assume this adapter exists first.
        pagerAdapter = new HelpPagerAdapter(images,getActivity());
        pager.setAdapter(pagerAdapter);
    }

    /**
     * An arrow click changes the page through setCurrentItem, so it reaches the presenter through
     * this same callback.
     */
    @Override
    public void onPageSelected(int position) {
        ((SkinPicker)presenter).selectItem(position);
    }

    @Override
    public void setupViews() {

        // Lets help text longer than the view scroll inside the TextView.
        helpText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void setupListeners() {
        // Both arrows share this fragment's onClick with the base title-bar frames.
        pager.addOnPageChangeListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    @Override
    public boolean hasBackButton() {
        // Gives this screen the back icon and back-key handling from the base class.
        return true;
    }

    public SkinPicker createHelpPresenter() {
        return new SkinPickerPresenter(getActivity(), this);
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void findViews(View view) {
        helpText = view.findViewById(R.id.textViewHelp);
        pager = view.findViewById(R.id.viewPagerHelp);
        leftArrow = view.findViewById(R.id.imageViewLeft);
        rightArrow = view.findViewById(R.id.imageViewRight);
    }

    @Override
    public void showHelpText(String text){
        helpText.setText(text);
    }

    @Override
    public void showPosition(int index) {

        // Example with 4 pages: index 0 dims the left arrow, index 3 dims the right, and 1 or 2
        // leaves both fully opaque. Dimmed arrows stay clickable; onClick's bounds checks make
        // them do nothing.
        if(index == 0){
            leftArrow.setAlpha(0.5f);
        }
        else{
            leftArrow.setAlpha(1.0f);
        }


        if( index == pagerAdapter.getCount() - 1 ){
            rightArrow.setAlpha(0.5f);
        }
        else{
            rightArrow.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        // Base handling of the back frame runs before the arrow and share cases.
        super.onClick(view);

        if(view.getId() == R.id.imageViewLeft ) {
            // This guard and the one for the right arrow keep the page within 0 to getCount() - 1.
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
        else if(view.getId() == R.id.imageViewRight ) {

            if (pager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }else if(view.getId() == R.id.frameLayoutAction){

            ((SkinPicker)presenter).share();
        }

    }

}
