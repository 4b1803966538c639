/*
 * Base class for the app's screens, each with a title bar holding a title, an action button and a
 * back or info slot. onViewCreated runs a fixed order: createPresenter, initData, title setup,
 * findViews, action and back slot wiring, setupViews, setupListeners, and finally presenter.start.
 * The presenter field is shared with subclasses and is paused and stopped from the lifecycle
 * callbacks. openFragment pushes screens onto the fragment back stack, and goBack pops them from
 * either the back key or the back frame.
 */
package com.garralix.bestskins.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralix.bestskins.presenter.Presenter;
import com.garralix.superheroskins.R;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements View.OnClickListener {

    /**
     * Stays null until onViewCreated. Subclasses extend the raw BaseFragment, so they see it as
     * Presenter and cast it to their own presenter type.
     */
    protected T presenter;
    TextView titleView;
    ImageView actionImage;
    FrameLayout actionFrame;
    ImageView backImage;
    FrameLayout backFrame;

    public abstract int getLayoutId();
    public abstract String getTitle();
    public abstract int getActionIcon();
    public abstract T createPresenter();
    public abstract boolean hasBackButton();
    public abstract void findViews(View view);
    public abstract void initData();
    public abstract void setupViews();
    public abstract void setupListeners();


    /**
     * Pops a single entry and only when one exists. On an empty stack nothing happens, but the key
     * listener still reports the key as handled.
     */
    private void goBack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    private void setupBackKey(View view){
        // The root view must be focusable and focused, or it never receives the back key events
        // that the listener below handles.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only ACTION_DOWN is acted on, so one press pops one entry instead of two (down
                // plus up).
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
                    goBack();
                    result = true;
                }
                return result;
            }
        } );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before any other hook so that initData, setupViews and
        // setupListeners can already use it.
        presenter = createPresenter();
        initData();
        titleView = view.findViewById(R.id.textViewTitle);
        titleView.setText(getTitle());
        titleView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/title.ttf"));

        // Subclass views are bound before setupViews and setupListeners touch them.
        findViews(view);

        actionImage = view.findViewById(R.id.imageViewAction);
        actionFrame = view.findViewById(R.id.frameLayoutAction);
        actionImage.setImageResource(getActionIcon());
        actionFrame.setOnClickListener(this);

        backImage = view.findViewById(R.id.imageViewBack);
        backFrame = view.findViewById(R.id.frameLayoutBack);

        // Fragments without a back button show the info icon only for SkinsFragment; clicks on the
        // frame do nothing for them here.
        if(hasBackButton()){
            backImage.setImageResource(R.drawable.back);
            setupBackKey(view);
        }

        else if(this instanceof SkinsFragment){
            backImage.setImageResource(R.drawable.info);
        }

        backFrame.setOnClickListener(this);

        setupViews();
        setupListeners();
        // Started last, so anything start pushes to the view finds its views and listeners in
        // place.
        presenter.start();
    }

    /**
     * replace plus addToBackStack lets goBack return here. The four animations are enter, exit,
     * pop-enter and pop-exit, so going back slides the other way.
     */
    public void openFragment(BaseFragment fragment){

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,R.anim.exit_to_right);
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("fragment");

        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onClick(View v) {
        // Action-frame clicks are left to subclasses, which override onClick and call this first.
        if(hasBackButton() && v.getId() == R.id.frameLayoutBack) {
            goBack();
        }
    }

}
