/*
 * Chooses a loader by type string: "Content" gives a ContentLoader and "Db" gives a DbLoader.
 */
package com.garralix.bestskins.update;

import android.content.Context;

public class DataLoaderFactory {
    public static DataLoader createLoader(String type, Context context, DataLoader.DataListener callback) {
        if (type != null) {
            if (type.equals("Content")) {
                return new ContentLoader(context, callback);
            } else if (type.equals("Db")) {
                return new DbLoader(context,callback);
            }
        }
        // A null or unrecognised type returns null, so callers must check the result.
        return null;
    }
}
