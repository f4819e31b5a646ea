// Stand-in for PRDownloader: downloads for real with OkHttp on a background thread, callbacks on
// the main thread.
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class PRDownloader {
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    public static void initialize(Context context, PRDownloaderConfig config) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops a running download (its OnCancelListener is called); unknown or finished ids are ignored. */
    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    static int register(DownloadRequest request) {
        int id = IDS.incrementAndGet();
        RUNNING.put(id, request);
        return id;
    }
}
