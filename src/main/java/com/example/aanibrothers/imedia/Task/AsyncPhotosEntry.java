/*
 * Flattens wallpaper categories into photo rows and stores them in the local database on a
 * background thread. onPreExecute shows the progress dialog unless condition is "intro".
 * doInBackground writes one PhotosDBModel per wallpaper in a single batch save, and onPostExecute
 * passes the dialog to onListLoadedPhotoDB.
 */
package com.example.aanibrothers.imedia.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class AsyncPhotosEntry extends AsyncTask<String, String, String> {

    private final Context mContext;
    private final List<PhotoResult> mAllPhotosList;
    private final CustomProgressDialog customProgressDialog;
    private PrefManager prefManager;
    private Callbacks mCallbacks;
    /**
     * Compared against "intro" to decide whether the progress dialog is shown; it must be non-null
     * because equals is called on it.
     */
    private String mCondition;

    public AsyncPhotosEntry(Context context, Callbacks callbacks, CustomProgressDialog dialog, List<PhotoResult> photoMainList, String condition) {
        this.mContext = context;
        this.mAllPhotosList = photoMainList;
        this.customProgressDialog = dialog;
        this.mCallbacks = callbacks;
        this.mCondition = condition;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        prefManager = new PrefManager(mContext);
        // In the intro case the dialog is not shown here, though it is still handed to the
        // callback afterwards.
        if (!mCondition.equals("intro") && !customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }

        Log.e("getPhotos:", "====================== DB Start ======================");
    }

    @Override
    protected String doInBackground(String... params) {

        final List<PhotosDBModel> jPhotosModelList = new ArrayList<>();
        for (int i = 0; i < mAllPhotosList.size(); i++) {
            // Each wallpaper becomes one row that repeats its category's name and thumb, so a
            // category with 4 wallpapers gives 4 rows.
            for (int j = 0; j < mAllPhotosList.get(i).getWallpaper().size(); j++) {
                PhotosDBModel jPhotosModel = new PhotosDBModel();

                // Removes every "P_" in the category name, not just a leading one, so "P_Nature"
                // becomes "Nature".
                jPhotosModel.setCatName(mAllPhotosList.get(i).getName().replace("P_", ""));
                jPhotosModel.setCatThumb(mAllPhotosList.get(i).getThumb());
                jPhotosModel.setPicName(mAllPhotosList.get(i).getWallpaper().get(j).getName());
                jPhotosModel.setPicThumb(mAllPhotosList.get(i).getWallpaper().get(j).getThumb());
                jPhotosModel.setPicOriginal(mAllPhotosList.get(i).getWallpaper().get(j).getUrl());
                jPhotosModelList.add(jPhotosModel);
            }
        }

        // All rows go into one DBFlow batch save that runs in a transaction on this worker thread.
        FastStoreModelTransaction<PhotosDBModel> fastStoreModelTransactionNames =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(PhotosDBModel.class))
                        .addAll(jPhotosModelList)
                        .build();
        FlowManager.getDatabase(MediaHubDB.class).
                executeTransaction(fastStoreModelTransactionNames);

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Calls onListLoadedPhotoDB rather than onListLoaded, so callers implement this task's own
        // Callbacks interface.
        if (mCallbacks != null)
            mCallbacks.onListLoadedPhotoDB(customProgressDialog);


    }

    public interface Callbacks {
        void onListLoadedPhotoDB(CustomProgressDialog customProgressDialog);
    }

}
