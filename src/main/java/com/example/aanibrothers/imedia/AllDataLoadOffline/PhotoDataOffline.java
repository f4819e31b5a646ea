/*
 * Flattens PhotoResult categories into one PhotosDBModel row per wallpaper and stores them in
 * MediaHubDB off the main thread. onPreExecute shows the progress dialog, and doInBackground
 * builds the rows and saves them in a single transaction. onPostExecute then passes the dialog,
 * which the task never closes, to the Callbacks listener.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class PhotoDataOffline extends AsyncTask<String, String, String> {
    private final List<PhotoResult> mAllPhotosList;
    private final Context mContext;
    private final CustomProgressDialog customProgressDialog;
    private Callbacks mCallbacks;
    private PrefManager prefManager;

    public interface Callbacks {
        void onListLoadedPhoto(CustomProgressDialog customProgressDialog);
    }

    public PhotoDataOffline(Context context, Callbacks mCallbacks, CustomProgressDialog progressDialog, List<PhotoResult> photoResultList) {
        this.mContext = context;
        this.mAllPhotosList = photoResultList;
        this.customProgressDialog = progressDialog;
        this.mCallbacks = mCallbacks;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... strings) {


        List<PhotosDBModel> photosDBModelList = new ArrayList<>();
        // Each wallpaper becomes its own row carrying its category's name and thumbnail. For
        // example, two categories with 3 and 5 wallpapers give 8 rows, and each of the first 3
        // repeats the first category's data. A category with no wallpapers adds no row.
        for (int i = 0; i < mAllPhotosList.size(); i++) {


            for (int j = 0; j < mAllPhotosList.get(i).getWallpaper().size(); j++) {

                PhotosDBModel photosDBModel = new PhotosDBModel();
                // category names arrive with a "P_" prefix that is stripped before storing
                photosDBModel.setCatName(mAllPhotosList.get(i).getName().replace("P_",""));
                photosDBModel.setCatThumb(mAllPhotosList.get(i).getThumb());
                photosDBModel.setPicName(mAllPhotosList.get(i).getWallpaper().get(j).getName());
                photosDBModel.setPicThumb(mAllPhotosList.get(i).getWallpaper().get(j).getThumb());
                photosDBModel.setPicOriginal(mAllPhotosList.get(i).getWallpaper().get(j).getUrl());
                photosDBModelList.add(photosDBModel);


            }

        }

        // All rows go into one save transaction after both loops finish, so nothing is written
        // until every row has been built.
        FastStoreModelTransaction<PhotosDBModel> fastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(PhotosDBModel.class))
                .addAll(photosDBModelList).build();

        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(fastStoreModelTransaction);


        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // Without a listener, the dialog is left as it is.
        if (mCallbacks != null) {
            mCallbacks.onListLoadedPhoto(customProgressDialog);
        }

    }
}
