/*
 * Runs as an Android AsyncTask that hands a JSON string to a listener on the main thread. The
 * constructor stores the context, callback and url, and builds an S3 client through Util.
 * doInBackground sets jsonResult, and onPostExecute then passes jsonResult and newstickerpacks to
 * Callbacks.onListLoaded. The helper methods read streams and the app's private files through the
 * stored context.
 */
package com.example.aanibrothers.imedia.StickersLib.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class GetStickersoffline extends AsyncTask<Void, Void, Void> {

    private final String url;
    private Callbacks callbacks;
    Context contexxt;
    boolean newstickerpacks = false;
    FileOutputStream outputStream;
    private String ur1l;
    private AmazonS3Client s3;

    private com.example.aanibrothers.imedia.AmazonS3.Util util;

    private String jsonResult;

    public GetStickersoffline(Context c, Callbacks callbacks, String url) {
        this.callbacks = callbacks;
        util = new com.example.aanibrothers.imedia.AmazonS3.Util();
        contexxt = c;

        Log.e("fileDownloadListener", "GetStickers: ");
        s3 = util.getS3Client(c);
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DAY_OF_WEEK,7);



        this.url = url;
        Log.e("fileDownloadListener", "GetStickers: "+ url);

    }
    public String readAvailable(InputStream is) {
        try {
            byte[] bytes = new byte[is.available()];
            is.read(bytes, 0, bytes.length);
            String json = new String(bytes);
            return json;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Runs on a worker thread but does no network or file I/O, so onPostExecute follows at once
     * with the constructor's string.
     */
    @Override
    protected Void doInBackground(Void... voids) {

        // the given url value is passed on as the result
        jsonResult = url;

        return null;
    }

    private boolean fileExistance(String fname) {
        File file = contexxt.getFileStreamPath(fname);
        return file.exists();
    }

    /**
     * Writes jsonResult to the app-private file sticker_packs and replaces any earlier content;
     * any exception, including one from a null jsonResult, is caught and the write is dropped
     * without notice.
     */
    private void writeWallFile() {

        try {

            outputStream = contexxt.openFileOutput("sticker_packs", Context.MODE_PRIVATE);
            outputStream.write(jsonResult.getBytes());
            outputStream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Joins the stream's lines with no separator, so line breaks are lost; on an IOException the
     * text read so far is returned.
     */
    private StringBuilder inputStreamToString(InputStream is) {
        String rLine = "";
        StringBuilder answer = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        try {
            while ((rLine = rd.readLine()) != null) {
                answer.append(rLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return answer;
    }


    /**
     * Runs on the main thread after doInBackground; a null callbacks skips delivery.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (callbacks != null) {
            callbacks.onListLoaded(jsonResult, newstickerpacks);
        }
    }

    public interface Callbacks {
        void onListLoaded(String jsonResult, boolean newStickerPacks);
    }
}
