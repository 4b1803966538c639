/*
 * Base for presenters: it holds the context and view that subclasses use directly, and it adds
 * resource lookup and a share action. share builds a plain-text send intent and opens it through a
 * chooser.
 */
package com.garralix.bestskins.presenter;

import android.content.Context;
import android.content.Intent;

import com.garralix.bestskins.view.BaseView;
import com.garralix.superheroskins.R;

public class BasePresenter<E extends BaseView> {

    protected Context context;
    protected E view;

    public BasePresenter(Context context, E view) {
        this.context = context;
        this.view = view;
    }

    String getString(int resId) {
        return context.getString(resId);
    }

    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // The market URL and the package name are joined with no separator, so market_url must end
        // exactly where the package id belongs.
        String message = getString(R.string.share_message) + "\n" + getString(R.string.market_url) +
                context.getPackageName();

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_message));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_intent_text)));
    }
}
