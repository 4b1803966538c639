/*
 * Downloads one URL into folder plus fileName off the main thread, reporting percentage progress
 * and the outcome to a DownloadListener. onPreExecute creates the folder on the main thread, and
 * doInBackground streams the response to disk. onPostExecute hands back success and the file path.
 * Each AsyncTask callback delegates to a protected helper. A canonical-path check rejects names
 * that resolve outside the folder, and a complete download is handed to the media scanner.
 */
package com.garralix.bestskins.tasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<String,Integer,Boolean> {

   public interface DownloadListener {
        void onProgress(Integer progress);
        void onDownloaded(boolean downloaded,String path);
    }

    private String folder;
    private String fileName;
    /**
     * Assigned inside downloadFile after the connection opens; if opening the URL fails first it
     * stays null and the listener receives null.
     */
    private String filePath;
    private DownloadListener listener;
    private Context context;

    public FileDownloadTask(Context context,DownloadListener downloadListener,String folder,String fileName){
        this.context = context;
        this.listener = downloadListener;
        this.folder = folder;
        this.fileName = fileName;
    }

    /**
     * The scan runs asynchronously and its completion callback does nothing, so the task's result
     * does not wait on it.
     */
    private void scanFile(String filePath) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling like
     * /data/skins2/x from matching base /data/skins.
     */
    private boolean isInsideFolder(File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    protected Boolean downloadFile(String... urls){

        int count;
        boolean downloaded = false;
        URLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;

        try {
            // Only the first URL argument is used.
            URL url = new URL(urls[0]);
            connection = url.openConnection();
            connection.connect();

            filePath = folder + fileName;
            if (!isInsideFolder(new File(filePath))) {
                throw new IOException("Invalid file name: " + fileName);
            }

            // this will be useful to display download percentage; -1 when the server gives no length
            long fileLength = connection.getContentLength();
            // download the file, from the response whose length was read
            input = new BufferedInputStream(connection.getInputStream(), 8192);
            output = new FileOutputStream(filePath);
            // Reads 1 KB at a time from a stream buffered in 8 KB blocks.
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                output.write(data, 0, count);
                // Example: 512 of 2048 bytes gives 25; with no length there is no percentage.
                if (fileLength > 0) {
                    // total is a long, so total * 100 cannot overflow an int for large files
                    // before the division.
                    int progress = (int) (total * 100 / fileLength);
                    publishProgress(progress);
                }
            }
            // A byte count equal to the announced length, or any count when none was announced,
            // counts as success and triggers a media scan.
            if(total == fileLength || fileLength == -1){
                downloaded = true;
                scanFile(filePath);
            }

            // Flushes buffered bytes before the stream is closed in finally.
            output.flush();

        } catch (Exception e) {
            // Any failure, including the path check, leaves downloaded false.
            Log.e("Error: ", e.toString());
        } finally {
            try {
                // Output closes before input; a close failure is only logged and does not change
                // the returned result.
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                Log.e("Error: ", e.toString());
            }
            // Only HTTP connections have a disconnect method; other URL schemes are left as they
            // are.
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        }

        return downloaded;
    }

    protected  void deliverResult(Boolean downloaded){
        super.onPostExecute(downloaded);
        // Runs on the main thread, passing the success flag with the path, which may be null.
        listener.onDownloaded(downloaded,filePath);
    }

    public void createFolder(String path){
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdirs creates missing parents too. If it fails, opening the FileOutputStream fails
            // and the download reports false.
            folder.mkdirs();
        }
    }

    protected void updateProgress(Integer... progress){
        super.onProgressUpdate(progress);
        // Only the first progress value of each batch is forwarded.
        listener.onProgress(progress[0]);
    }


    @Override
    protected Boolean doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        deliverResult(downloaded);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        createFolder(folder);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }
}
