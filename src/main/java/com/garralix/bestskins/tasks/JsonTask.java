/*
 * Null-tolerant JSON accessors for the parsing tasks: each returns a default instead of throwing
 * when the container is null, a key is missing, or an index is out of range.
 */
package com.garralix.bestskins.tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class JsonTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {



    /**
     * A null object gives an empty string, and optString also gives one for a missing key.
     */
    String getString(JSONObject object,String name){
        return object != null ? object.optString(name): "";
    }

    JSONObject getObjectAt(JSONArray array, int index){
        // An index not below the array's length, or a null array, gives null.
        return   array != null && index < array.length() ? array.optJSONObject(index): null;
    }

    String getStringAt(JSONArray array, int index){
        return   array != null && index < array.length() ? array.optString(index): null;
    }

    JSONObject getObject(JSONObject object,String name){
        return   object !=  null ? object.optJSONObject(name): null;
    }

    JSONArray getArray(JSONObject object,String name){
        return   object !=  null ? object.optJSONArray(name):null;
    }

    /**
     * A null object, missing key or non-boolean value all give false.
     */
    boolean getBoolean(JSONObject object,String name){
        return   object !=  null && object.optBoolean(name);
    }
}
