/*
 * Shared base for the loaders, the update checker and the downloader, holding the Context they use
 * for resources, preferences and dialogs.
 */
package com.garralix.bestskins.update;

import android.content.Context;

abstract class BaseStorage {

    protected Context context;
    protected String extrasFileName = "user_extras";

    BaseStorage(Context context) {
        this.context = context;
    }

    public class ShiftedInt {
        int value = 24;

        public ShiftedInt(Context context, int value) {
            this.value = value;
        }

        public int shifted() {
            // Shifting left by 6 multiplies by 64; for example, 2015 gives 128960.
            return (value << 6);
        }
    }
}
