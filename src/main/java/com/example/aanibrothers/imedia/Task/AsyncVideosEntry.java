/*
 * Flattens video categories into video rows and stores them in the local database on a background
 * thread. onPreExecute shows the progress dialog unless condition is "intro". doInBackground
 * builds one VideosDBModel per video and saves them in one batch, and onPostExecute passes the
 * dialog to the callback. The cat and count fields set the category names of entries in the
 * category called "Whatsapp Video".
 */
package com.example.aanibrothers.imedia.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class AsyncVideosEntry extends AsyncTask<String, String, String> {

    private final Context mContext;
    private final List<VideoResult> mAllVideoList;
    private final CustomProgressDialog customProgressDialog;
    private PrefManager prefManager;
    private Callbacks mCallbacks;
    private String mCondition;
    /**
     * cat is the number currently appended to "Whatsapp Video", and count is how many entries have
     * been labelled since the last switch. Both belong to the task, so numbering carries across
     * every category with that name.
     */
    private int cat = 1;
    private int count;

    public AsyncVideosEntry(Context context, Callbacks callbacks, CustomProgressDialog dialog, List<VideoResult> videoMainList, String condition) {
        this.mContext = context;
        this.mAllVideoList = videoMainList;
        this.customProgressDialog = dialog;
        this.mCallbacks = callbacks;
        this.mCondition = condition;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        prefManager = new PrefManager(mContext);
        // condition must be non-null; "intro" runs without showing the dialog.
        if (!mCondition.equals("intro") && !customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
        Log.e("getVideos:", "====================== DB Start======================");

    }

    @Override
    protected String doInBackground(String... params) {
        final List<VideosDBModel> jVideoModelList = new ArrayList<>();
        for (int i = 0; i < mAllVideoList.size(); i++) {
            for (int j = 0; j < mAllVideoList.get(i).getVideo().size(); j++) {
                VideosDBModel jVideoModel = new VideosDBModel();

                // "Whatsapp Video" entries are split into numbered categories
                if (mAllVideoList.get(i).getName().equals("Whatsapp Video")) {
                    // The check runs before labelling, so the entry that finds count at 50 still
                    // gets the old number. Starting from count 0 and cat 1, entries 1 to 51 are
                    // labelled "Whatsapp Video 1", and each following run of 50 gets the next
                    // number.
                    if (count == 50) {
                        jVideoModel.setCatName(mAllVideoList.get(i).getName() + " " + cat);
                        cat++;
                        count = 0;
                    } else {
                        jVideoModel.setCatName(mAllVideoList.get(i).getName() + " " + cat);
                    }

                    count++;
                } else {
                    jVideoModel.setCatName(mAllVideoList.get(i).getName());
                }

                // Every other field comes straight from the category or the video, so thumb, name,
                // url, language and resolution are copied unchanged.
                jVideoModel.setCatThumb(mAllVideoList.get(i).getThumb());


                jVideoModel.setVidName(mAllVideoList.get(i).getVideo().get(j).getName());
                jVideoModel.setVidUrl(mAllVideoList.get(i).getVideo().get(j).getUrl());
                jVideoModel.setVidThumb(mAllVideoList.get(i).getVideo().get(j).getThumb());
                jVideoModel.setVidLang(mAllVideoList.get(i).getVideo().get(j).getLanguage());

                jVideoModel.setVidResolution(mAllVideoList.get(i).getVideo().get(j).getResolution());
                jVideoModelList.add(jVideoModel);
            }
        }

        // One batch save in a transaction on this worker thread; onPostExecute fires only after it
        // returns.
        FastStoreModelTransaction<VideosDBModel> fastStoreModelTransactionNames =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(VideosDBModel.class))
                        .addAll(jVideoModelList)
                        .build();
        FlowManager.getDatabase(MediaHubDB.class).
                executeTransaction(fastStoreModelTransactionNames);

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (mCallbacks != null)
            mCallbacks.onListLoaded(customProgressDialog);
        Log.e("Data Entry:", "====================== FINISH ======================");

    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog customProgressDialog);
    }
}
