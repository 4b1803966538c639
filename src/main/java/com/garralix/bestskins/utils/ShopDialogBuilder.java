/*
 * Builds an AlertDialog from the shop layout and plays an animated GIF from the app assets in it.
 * It reports the dismissal to a DismissListener unless the user backed out or pressed cancel. The
 * cancelled flag connects the back-key handler, the click handler and the dismiss handler.
 */
package com.garralix.bestskins.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garralix.superheroskins.R;

public class ShopDialogBuilder {
    private AlertDialog dialog;
    // Set when the dialog is closed via back or cancel, so the listener is not notified
    private boolean cancelled = false;

    @BindView(R.id.imageViewGif)
    ImageView ivGif;

    public ShopDialogBuilder(Context context, final DismissListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shop_gif, null);
        // Binding must come first: it assigns ivGif, which Glide loads into on the next line.
        ButterKnife.bind(this, v);
        Glide.with(context).asGif().load("file:///android_asset/gif/dialog.gif").into(ivGif);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        dialog = builder.create();
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK)
                cancelled = true;
            // Returning false lets default back handling go on and dismiss the dialog; both press
            // and release of back reach this listener and set the flag.
            return false;
        });
        // A dismissal by any other route, such as a touch outside, leaves the flag as the last
        // handler set it.
        dialog.setOnDismissListener(dialog -> {
            if (!cancelled) {
                listener.onDismissed();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    @OnClick({R.id.imageViewGif, R.id.textViewCancel, R.id.textViewGetNow, R.id.textViewPremium})
    void onClick(View view) {
        if (view.getId() == R.id.textViewCancel) {
            cancelled = true;
            dialog.dismiss();
        } else {
            // Every bound view other than cancel, the GIF itself included, closes the dialog with
            // the listener notified.
            cancelled = false;
            dialog.dismiss();
        }
    }
}
