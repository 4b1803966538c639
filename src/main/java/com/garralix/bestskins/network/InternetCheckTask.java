/*
 * Checks connectivity off the main thread by requesting a Google page, and it counts only an HTTP
 * 200 reply as online. doInBackground delegates to checkInternet, and onPostExecute hands the
 * result to deliverResult on the main thread, which calls exactly one of the two listener methods.
 */
package com.garralix.bestskins.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {

    private ResultListener listener;

    public InternetCheckTask(ResultListener listener) {
        this.listener = listener;
    }

    protected Boolean checkInternet(Void... params) {
        boolean result;
        try {
            HttpURLConnection c = (HttpURLConnection) (new URL("http://www.google.com")).openConnection();
            c.setRequestProperty("User-Agent", "Test");
            c.setRequestProperty("Connection", "close");
            // Only the connect timeout is bounded; a timeout or any other IOException during
            // connect or the response read counts as offline.
            c.setConnectTimeout(1500);
            c.connect();
            result = c.getResponseCode() == 200;
            c.disconnect();
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
        // The result is never null here, because checkInternet always returns a boxed primitive.
        if (result)
            listener.onConnected();
        else
            listener.onDisconnected();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkInternet(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    public interface ResultListener {
        void onConnected();

        void onDisconnected();
    }

}
