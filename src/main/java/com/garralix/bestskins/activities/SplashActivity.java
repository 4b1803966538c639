/*
 * Launch screen: a ContentPresenter built from this activity does the loading, and its onClose
 * callback opens the main screen and finishes this one, so Back from the main screen does not
 * return here.
 */
package com.garralix.bestskins.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garralix.bestskins.presenter.ContentPresenter;
import com.garralix.bestskins.view.CloseView;

/**
 * The launcher: loads the catalog through ContentPresenter, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity implements CloseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ContentPresenter(this, this).start();
    }

    @Override
    public void onClose() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
