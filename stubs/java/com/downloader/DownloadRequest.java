// Stand-in for PRDownloader's DownloadRequest: GETs the url into dirPath/fileName (through a
// ".temp" file, so a failed or cancelled download leaves no file behind).
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private volatile boolean cancelled;
    private volatile Call call;
    private int id;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResume = listener;
        return this;
    }

    /**
     * The pause listener is stored but never called here, whereas PRDownloader calls it when a
     * download is paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPause = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancel = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgress = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        // Ids here come from a counter starting at 1, whereas PRDownloader derives the id from the
        // url, folder and file name.
        id = PRDownloader.register(this);
        new Thread(() -> run(listener), "PRDownloader-" + id).start();
        return id;
    }

    void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        main.post(() -> {
            if (onCancel != null) onCancel.onCancel();
        });
    }

    private void run(OnDownloadListener listener) {
        post(() -> {
            if (onStartOrResume != null) onStartOrResume.onStartOrResume();
        });
        File file = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        try {
            call = PRDownloader.CLIENT.newCall(new Request.Builder().url(url).build());
            if (cancelled) throw new IOException("Cancelled");
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                long done = 0;
                long lastPost = 0;
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (cancelled) throw new IOException("Cancelled");
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (now - lastPost >= 100 || done == total) {
                            lastPost = now;
                            final Progress progress = new Progress(done, total);
                            post(() -> {
                                if (onProgress != null) onProgress.onProgress(progress);
                            });
                        }
                    }
                }
            }
            if (!temp.renameTo(file)) throw new IOException("Cannot write " + file);
            PRDownloader.RUNNING.remove(id);
            post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            PRDownloader.RUNNING.remove(id);
            post(() -> listener.onError(new Error(e)));
        }
    }

    /** Delivers a callback on the main thread unless the download was cancelled meanwhile. */
    private void post(Runnable callback) {
        main.post(() -> {
            if (!cancelled) callback.run();
        });
    }
}
