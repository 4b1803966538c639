/*
 * Gesture listener that counts confirmed single taps and calls a TapCallback each time a count
 * target is reached. The count and phase live in static fields of TapState. All detector instances
 * share them, and the progress outlives any one detector.
 */
package com.garralix.bestskins.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class MultiTapDetector extends GestureDetector.SimpleOnGestureListener {
    private TapCallback listener;
    private int firstTapTarget;
    private int secondTapTarget;

    public MultiTapDetector(TapCallback listener, int firstTapTarget, int secondTapTarget) {
        this.listener = listener;
        this.firstTapTarget = firstTapTarget;
        this.secondTapTarget = secondTapTarget;
    }

    // Fires once after firstTapTarget taps, then after every secondTapTarget taps
    private void handleTap() {
        // With targets 3 and 5, the callback fires on taps 3, 8, 13 and so on, and the counter
        // returns to 0 after each firing.
        TapState.tapCount++;
        if (TapState.firstPhase) {
            if (TapState.tapCount == firstTapTarget) {
                listener.onTapSequenceComplete();
                TapState.tapCount = 0;
                TapState.firstPhase = false;
            }
        } else {
            if (TapState.tapCount == secondTapTarget) {
                listener.onTapSequenceComplete();
                TapState.tapCount = 0;
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        handleTap();
        // Returning true marks the tap as consumed.
        return true;
    }

    public interface TapCallback {
        void onTapSequenceComplete();
    }
}
