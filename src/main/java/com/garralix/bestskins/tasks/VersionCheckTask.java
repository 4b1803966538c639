/*
 * Turns a version-info JSON string into SkinMetadata on a worker thread and hands it to a
 * VersionListener on the main thread.
 */
package com.garralix.bestskins.tasks;

import com.garralix.bestskins.model.SkinMetadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses version info JSON and reports it with the isDefault flag given at construction.
 */
public class VersionCheckTask extends JsonTask<String,Void,SkinMetadata> {

    private VersionListener listener;
    private boolean isDefault;

    public VersionCheckTask(VersionListener listener,boolean isDefault){
        this.listener = listener;
        this.isDefault = isDefault;
    }

    protected SkinMetadata parseVersion(String... params){
        SkinMetadata metadata = null;
        try {
            // Only the first parameter is used. Missing keys become empty strings through
            // getString, so metadata stays null only when the string is not a JSON object.
            JSONObject versionInfo = new JSONObject(params[0]);
            metadata = new SkinMetadata();
            metadata.setMarketPackage(getString(versionInfo,"market_id"));
            metadata.setUpdateMessage(getString(versionInfo,"update_message"));
            metadata.setUpdateTitle(getString(versionInfo,"update_title"));
            metadata.setVersion(getString(versionInfo,"version"));
            metadata.setGifLink(getString(versionInfo,"gif_link"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return metadata;
    }

    protected void deliverResult(SkinMetadata metadata){
        super.onPostExecute(metadata);
        // isDefault is passed through unchanged; the listener decides whether to keep the version.
        listener.onVersionChecked(metadata,isDefault);
    }

    @Override
    protected SkinMetadata doInBackground(String... params) {
        // Runs off the main thread; deliverResult later runs on it.
        return parseVersion(params);
    }

    @Override
    protected void onPostExecute(SkinMetadata metadata) {
        deliverResult(metadata);
    }

    /**
     * metadata is null when the input could not be parsed.
     */
    public interface VersionListener {
        void onVersionChecked(SkinMetadata metadata, boolean isDefault);
    }
}
