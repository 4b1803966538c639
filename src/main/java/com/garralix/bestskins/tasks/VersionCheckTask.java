package com.garralix.bestskins.tasks;

import com.garralix.bestskins.model.SkinMetadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses version info JSON and reports it with the showUpdate flag given at construction.
 */
public class VersionCheckTask extends JsonTask<String,Void,SkinMetadata> {

    private VersionListener listener;
    private boolean showUpdate;

    public VersionCheckTask(VersionListener listener,boolean showUpdate){
        this.listener = listener;
        this.showUpdate = showUpdate;
    }

    protected SkinMetadata parseVersion(String... params){
        SkinMetadata metadata = null;
        try {
            JSONObject versionInfo = new JSONObject(params[0]);
            metadata = new SkinMetadata();
            // Field-to-key pairing is as shown: title from market_id, author from update_message,
            // version from update_title, description from version.
            metadata.setTitle(getString(versionInfo,"market_id"));
            metadata.setAuthor(getString(versionInfo,"update_message"));
            metadata.setVersion(getString(versionInfo,"update_title"));
            metadata.setDescription(getString(versionInfo,"version"));
            metadata.setThumbnail(getString(versionInfo,"gif_link"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when the JSON fails to parse; missing keys yield "" instead.
        return metadata;
    }

    protected void deliverResult(SkinMetadata metadata){
        super.onPostExecute(metadata);
        // showUpdate is passed through unchanged so the listener decides whether to show a dialog.
        listener.onVersionChecked(metadata,showUpdate);
    }

    @Override
    protected SkinMetadata doInBackground(String... params) {
        return parseVersion(params);
    }

    @Override
    protected void onPostExecute(SkinMetadata metadata) {
        deliverResult(metadata);
    }

    public interface VersionListener {
        void onVersionChecked(SkinMetadata metadata, boolean needToShowDialog);
    }
}
