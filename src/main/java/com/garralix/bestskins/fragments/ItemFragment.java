/*
 * Detail screen for one skin, passed in its arguments, showing the image, description text and
 * favourite, download and install buttons. setupViews hands the skin to the presenter created by
 * createItemPresenter. The presenter then drives the screen through the SettingsView callbacks:
 * showImage, showMessage, showFavorite, setTypeface and askPermissions. Button clicks and
 * permission results are forwarded back to it. The favourite state shows as a pressed overlay
 * image shown or hidden, optionally animated, over the normal icon.
 */
package com.garralix.bestskins.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garralix.bestskins.activities.MainActivity;
import com.garralix.bestskins.model.Skin;
import com.garralix.bestskins.presenter.DownloadPresenter;
import com.garralix.bestskins.presenter.DownloadView;
import com.garralix.bestskins.presenter.Presenter;
import com.garralix.bestskins.utils.ScaleTouchListener;
import com.garralix.bestskins.view.SettingsView;
import com.garralix.superheroskins.R;

public class ItemFragment extends BaseFragment implements SettingsView {

    ImageView skinImage;
    ImageView buttonDownloadSkin;
    ImageView buttonInstallSkin;
    ImageView buttonFavoriteSkin;
    ImageView buttonFavoriteSkinPressed;
    FrameLayout frameLayoutDownload;
    FrameLayout frameLayoutInstall;
    FrameLayout frameLayoutFavorite;
    TextView textViewDescription;
    Animation scaleDownAnimation;
    Animation scaleUpAnimation;
    /**
     * Set in onAttach.
     */
    MainActivity mainActivity;



    /**
     * The skin travels as a Serializable in the arguments, and setupViews casts it back to Skin.
     */
    public static ItemFragment newInstance(Skin skinItem, String title) {

        ItemFragment fragment = new ItemFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("skin", skinItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item;
    }

    @Override
    public Presenter createPresenter() {
        return createItemPresenter();
    }

    @Override
    public String getTitle() {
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
    public void setupViews() {

        // Animations are loaded before showSkin, which may call showFavorite with animation.
        scaleUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in);
        scaleDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out);


        ((DownloadView)presenter).showSkin((Skin) getArguments().getSerializable("skin"));
        // The skin is handed over on the line above; its description may then be longer than the
        // view, hence the scrolling movement method.
        textViewDescription.setMovementMethod(new ScrollingMovementMethod());



    }

    @Override
    public void setupListeners() {

        frameLayoutInstall.setOnClickListener(this);
        frameLayoutFavorite.setOnClickListener(this);
        frameLayoutDownload.setOnClickListener(this);

        // The favourite frame passes both its normal and pressed images to ScaleTouchListener;
        // download and install pass one image each. Touch listeners sit on the same frames as the
        // click listeners above.
        frameLayoutFavorite.setOnTouchListener(new ScaleTouchListener(buttonFavoriteSkin,buttonFavoriteSkinPressed));
        frameLayoutDownload.setOnTouchListener(new ScaleTouchListener(buttonDownloadSkin));
        frameLayoutInstall.setOnTouchListener(new ScaleTouchListener(buttonInstallSkin));
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    /**
     * The presenter is a DownloadPresenter typed as DownloadView, which every cast of presenter in
     * this class relies on.
     */
    public DownloadView createItemPresenter() {
        return new DownloadPresenter(getActivity(), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results reach here because askPermissions uses the fragment's requestPermissions; the
        // request code lets the presenter match its own request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((DownloadView)presenter).onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only a MainActivity can host this fragment; any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onSkinDownloaded() {

    }

    @Override
    public void findViews(View view) {
        skinImage = view.findViewById(R.id.imageViewItem);
        textViewDescription = view.findViewById(R.id.textViewItem);
        buttonFavoriteSkin = view.findViewById(R.id.imageViewFavorite);
        buttonDownloadSkin = view.findViewById(R.id.imageViewDownload);
        buttonInstallSkin = view.findViewById(R.id.imageViewInstall);
        frameLayoutDownload = view.findViewById(R.id.frameLayoutDownload);
        frameLayoutFavorite = view.findViewById(R.id.frameLayoutFavorite);
        frameLayoutInstall = view.findViewById(R.id.frameLayoutInstall);
        buttonFavoriteSkinPressed = view.findViewById(R.id.imageViewFavoritePressed);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        textViewDescription.setTypeface(typeface);
    }

    @Override
    public void showFavorite(boolean favorite, boolean animated) {

        // INVISIBLE rather than GONE keeps the overlay's space, so the layout does not shift when
        // toggled.
        buttonFavoriteSkinPressed.setVisibility(favorite ? View.VISIBLE:View.INVISIBLE);

        if(animated) {
            // Example: favourite true with animation shows the overlay and plays scale_in; false
            // with animation hides it and starts scale_out. With no animation only visibility
            // changes.
            buttonFavoriteSkinPressed.startAnimation(favorite ? scaleUpAnimation : scaleDownAnimation);

        }
    }

    @Override
    public void showMessage(String message) {
        // Messages replace the description text in the same view.
        textViewDescription.setText(message);
    }

    @Override
    public void showImage(String imageUrl){
        // Glide loads the URL asynchronously and binds the request to the hosting activity's
        // lifecycle.
        Glide.with(getActivity()).load(imageUrl).into(skinImage);
    }

    @Override
    public void onClick(View view) {

        // Base back handling runs first; the branches below then dispatch each frame to its
        // presenter action.
        super.onClick(view);

        int resourceId = view.getId();



        if(resourceId == R.id.frameLayoutAction){

            ((DownloadView)presenter).share();
        }
        else if(resourceId == R.id.frameLayoutFavorite){

            ((DownloadView)presenter).toggleFavorite();
        }
        else if(resourceId == R.id.frameLayoutDownload){

            ((DownloadView)presenter).onDownloadClicked();

        }else if(resourceId == R.id.frameLayoutInstall){

            ((DownloadView)presenter).onApplyClicked();
        }

    }
}
