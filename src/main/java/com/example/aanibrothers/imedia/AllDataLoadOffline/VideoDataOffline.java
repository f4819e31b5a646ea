/*
 * Flattens a list of video categories, each holding its own videos, into one list of VideosDBModel
 * rows and saves them in a single DBFlow transaction on the AsyncTask worker thread. The progress
 * dialog is shown on the UI thread before the work starts. It is passed back, still open, through
 * Callbacks once the save finishes, so the caller decides when to close it. Videos in the
 * "Whatsapp Video" category get numbered category names, which puts them into several smaller
 * groups.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class VideoDataOffline extends AsyncTask<String, String, String> {

    private final List<VideoResult> mAllVideoList;
    private final Context mContext;
    private final CustomProgressDialog customProgressDialog;
    private Callbacks mCallbacks;
    /**
     * Counts the videos in the current numbered WhatsApp group. It is a field, so the count
     * carries on across every "Whatsapp Video" entry in the list instead of restarting for each
     * entry.
     */
    private int count = 0;
    /**
     * Number appended to the WhatsApp category name, starting at 1.
     */
    private int cat = 1;

    public interface Callbacks {
        void onListLoadedVideo(CustomProgressDialog customProgressDialog);
    }

    public VideoDataOffline(Context context, Callbacks callbacks, CustomProgressDialog customProgressDialog, List<VideoResult> mVideoWApps) {
        mContext = context;
        mAllVideoList = mVideoWApps;
        this.customProgressDialog = customProgressDialog;
        mCallbacks = callbacks;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only if it is not already visible.
        if (!customProgressDialog.isShowing())
            customProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        List<VideosDBModel> list = new ArrayList<>();
        for (int i = 0; i < mAllVideoList.size(); i++) {
            for (int j = 0; j < mAllVideoList.get(i).getVideo().size(); j++) {
                VideosDBModel videosDBModel = new VideosDBModel();
                // WhatsApp videos are split into numbered categories
                if (mAllVideoList.get(i).getName().equals("Whatsapp Video")) {
                    // With count starting at 0, videos 1 to 50 are named "Whatsapp Video 1". The
                    // 51st finds count at 50 and is still named group 1, then cat moves to 2 and
                    // count resets so the next increment makes it 1. Group 1 therefore holds 51
                    // videos and each later group 50.
                    if (count == 50) {
                        videosDBModel.setCatName(mAllVideoList.get(i).getName() + " " + cat);
                        cat++;
                        count = 0;
                    } else {
                        videosDBModel.setCatName(mAllVideoList.get(i).getName() + " " + cat);
                    }
                    count++;
                } else {
                    videosDBModel.setCatName(mAllVideoList.get(i).getName());
                }
                videosDBModel.setCatThumb(mAllVideoList.get(i).getThumb());
                videosDBModel.setVidName(mAllVideoList.get(i).getVideo().get(j).getName());
                videosDBModel.setVidUrl(mAllVideoList.get(i).getVideo().get(j).getUrl());
                videosDBModel.setVidThumb(mAllVideoList.get(i).getVideo().get(j).getThumb());
                videosDBModel.setVidLang(mAllVideoList.get(i).getVideo().get(j).getLanguage());
                videosDBModel.setVidResolution(mAllVideoList.get(i).getVideo().get(j).getResolution());
                list.add(videosDBModel);
            }
        }

        // All rows are collected first and then saved as one batch instead of one write per video.
        FastStoreModelTransaction<VideosDBModel> fastStoreModelTransaction =
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(VideosDBModel.class))
                        .addAll(list).build();
        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(fastStoreModelTransaction);

        return null;
    }

    @Override
    protected void onPostExecute(String aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is not dismissed here; the callback receives it and decides what to do with
        // it.
        if (mCallbacks != null) {
            mCallbacks.onListLoadedVideo(customProgressDialog);
        }
    }
}
