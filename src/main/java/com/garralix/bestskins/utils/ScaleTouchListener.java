/*
 * Touch listener that shrinks every given ImageView to 90% on press and restores full size on
 * release or cancel. One touched view can thus give press feedback across a group of images.
 */
package com.garralix.bestskins.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ScaleTouchListener implements View.OnTouchListener {
    private ImageView[] views;

    public ScaleTouchListener(ImageView... views) {
        this.views = views;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                for (ImageView view : views) {
                    view.setScaleX(0.9f);
                    view.setScaleY(0.9f);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                for (ImageView view : views) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                }
                break;
            }
            // Cancel must also restore the scale, or a gesture taken over elsewhere would leave
            // the images shrunk.
            case MotionEvent.ACTION_CANCEL: {
                for (ImageView view : views) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                }
                break;
            }
            default:
                break;

        }
        // Returning false leaves the event unconsumed, so the touched view's own click and touch
        // handling still runs.
        return false;
    }
}
