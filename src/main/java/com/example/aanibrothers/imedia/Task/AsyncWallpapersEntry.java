/*
 * Copies a list of wallpaper categories into the local database on a background thread, with a
 * progress dialog shown meanwhile. onPreExecute shows the dialog on the UI thread. doInBackground
 * turns each category's nested wallpapers into one flat row per wallpaper and saves them all in
 * one transaction. onPostExecute passes the same dialog to the Callbacks, and the task never
 * dismisses it itself.
 */
package com.example.aanibrothers.imedia.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.WallpaperResult;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class AsyncWallpapersEntry extends AsyncTask<String, String, String> {

    private final List<WallpaperResult> mAllWallpaperList;
    private final CustomProgressDialog customProgressDialog;

    private final Context mContext;
    private PrefManager prefManager;
    private Callbacks mCallbacks;

    /**
     * Receives the dialog opened in onPreExecute, still showing, so the receiver decides when to
     * close it.
     */
    public interface Callbacks {
        void onListLoaded(CustomProgressDialog progressDialog);
    }

    public AsyncWallpapersEntry(Context context, Callbacks callbacks, CustomProgressDialog progressDialog,
                                List<WallpaperResult> allWallpaperResultList) {

        this.mContext = context;
        this.mAllWallpaperList = allWallpaperResultList;
        this.customProgressDialog = progressDialog;
        mCallbacks = callbacks;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        prefManager = new PrefManager(mContext);
        // Showing only when not already visible lets a caller pass a dialog that is already on
        // screen.
        if (!customProgressDialog.isShowing())
            customProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {

        List<WallpapersDBModel> wallpapersDBModelList = new ArrayList<>();

        // Flatten every category's wallpapers into one row per wallpaper
        for (int i = 0; i < mAllWallpaperList.size(); i++) {
            // For categories holding 3 and 0 wallpapers, this yields 3 rows, each repeating its
            // category's name and thumb; a category with no wallpapers adds no row.
            for (int j = 0; j < mAllWallpaperList.get(i).getWallpaper().size(); j++) {
                WallpapersDBModel wallpapersDBModel = new WallpapersDBModel();
                wallpapersDBModel.setCatName(mAllWallpaperList.get(i).getName());
                wallpapersDBModel.setCatThumb(mAllWallpaperList.get(i).getThumb());
                wallpapersDBModel.setWallpaperName(mAllWallpaperList.get(i).getWallpaper().get(j).getName());
                wallpapersDBModel.setWallpaperThumb(mAllWallpaperList.get(i).getWallpaper().get(j).getThumb());
                wallpapersDBModel.setWallpaperOriginal(mAllWallpaperList.get(i).getWallpaper().get(j).getUrl());
                wallpapersDBModelList.add(wallpapersDBModel);

            }
        }

        // All rows go into one batched save, run by executeTransaction on MediaHubDB, instead of
        // one write per row.
        FastStoreModelTransaction transaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(WallpapersDBModel.class))
                .addAll(wallpapersDBModelList).build();

        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(MediaHubDB.class);
        databaseDefinition.executeTransaction(transaction);
        // The result is unused; onPostExecute receives null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Without a listener the dialog stays shown, because nothing in this task dismisses it.
        if (mCallbacks != null) {
            mCallbacks.onListLoaded(customProgressDialog);
        }
    }
}
