/*
 * Each instance runs once as an AsyncTask. The constructor builds the URL on the calling thread;
 * doInBackground tries the network first and then the kept file; onPostExecute hands jsonResult
 * and the flag to the callback on the main thread. jsonResult and newstickerpacks are the only
 * state passed from the background thread to the main thread.
 */
package com.example.aanibrothers.imedia.StickersLib.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.aanibrothers.imedia.AmazonS3.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the sticker pack feed from the bucket (a presigned URL from AmazonS3.Util) and keeps it
 * in the private file "sticker_packs". When the fetch fails, the kept copy is handed on instead,
 * with newStickerPacks false; with neither, the result is null.
 */
public class GetStickers extends AsyncTask<Void, Void, Void> {

    /**
     * Bucket key of the sticker pack feed.
     */
    public static final String KEY = "stickers/sticker_packs.json";

    private Callbacks callbacks;
    Context contexxt;
    boolean newstickerpacks = false;
    FileOutputStream outputStream;
    private String url;

    private String jsonResult;

    public GetStickers(Context c, Callbacks callbacks) {
        this.callbacks = callbacks;
        contexxt = c;
        url = new Util().getUrl(c, KEY);
        Log.e("fileDownloadListener", "GetStickers: " + url);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A response other than 200 falls through to the kept copy, just as an IOException
            // does.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Lines are joined without their line breaks, which JSON does not need.
                jsonResult = inputStreamToString(connection.getInputStream()).toString();
                // Set before the write, so the flag reports a fresh download whether or not
                // keeping it succeeds.
                newstickerpacks = true;
                writeWallFile();
                return null;
            }
        } catch (IOException e) {
            Log.e("GetStickers", "doInBackground: " + e);
        }
        // Reached only when the fetch failed. If no kept file exists, jsonResult stays null.
        if (fileExistance("sticker_packs")) {
            try {
                jsonResult = inputStreamToString(contexxt.openFileInput("sticker_packs")).toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean fileExistance(String fname) {
        File file = contexxt.getFileStreamPath(fname);
        return file.exists();
    }

    private void writeWallFile() {
        try {
            outputStream = contexxt.openFileOutput("sticker_packs", Context.MODE_PRIVATE);
            // Android's default charset is UTF-8, which matches the UTF-8 reader used to read the
            // file back.
            outputStream.write(jsonResult.getBytes());
            outputStream.close();
        } catch (Exception e) {
        }
    }

    private StringBuilder inputStreamToString(InputStream is) throws IOException {
        String rLine;
        StringBuilder answer = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        while ((rLine = rd.readLine()) != null) {
            answer.append(rLine);
        }
        rd.close();
        return answer;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // With no callbacks, the result is dropped.
        if (callbacks != null) {
            callbacks.onListLoaded(jsonResult, newstickerpacks);
        }
    }

    public interface Callbacks {
        void onListLoaded(String jsonResult, boolean newStickerPacks);
    }
}
