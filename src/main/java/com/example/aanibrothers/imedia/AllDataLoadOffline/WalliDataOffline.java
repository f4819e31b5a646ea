/*
 * Turns a list of wallpaper categories into WallpapersDBModel rows and saves them in one DBFlow
 * transaction on the AsyncTask worker thread. Each wallpaper gets its own row, with its category's
 * name and thumbnail repeated. The progress dialog is shown on the UI thread before the work
 * starts. After the save it is handed back through Callbacks without being dismissed.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.WallpaperResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class WalliDataOffline extends AsyncTask<String, String, String> {

    private final List<WallpaperResult> mAllWallpaperList;
    private final Context mContext;
    private final CustomProgressDialog customProgressDialog;
    private Callbacks mCallbacks;
    private PrefManager prefManager;

    public interface Callbacks {
        void onListLoadedWalli(CustomProgressDialog customProgressDialog);
    }

    public WalliDataOffline(Context context, Callbacks callbacks, CustomProgressDialog customProgressDialog, List<WallpaperResult> mWallpaperResults) {
        mContext = context;
        mAllWallpaperList = mWallpaperResults;
        this.customProgressDialog = customProgressDialog;
        mCallbacks = callbacks;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        prefManager = new PrefManager(mContext);
        // Shows the dialog only when it is not already visible, so a dialog the caller opened is
        // left as it is.
        if (!customProgressDialog.isShowing())
            customProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        List<WallpapersDBModel> list = new ArrayList<>();
        for (int i = 0; i < mAllWallpaperList.size(); i++) {
            // A category with no wallpapers adds no rows, so its name and thumbnail are not stored
            // at all.
            for (int j = 0; j < mAllWallpaperList.get(i).getWallpaper().size(); j++) {
                WallpapersDBModel wallpapersDBModel = new WallpapersDBModel();
                wallpapersDBModel.setCatName(mAllWallpaperList.get(i).getName());
                wallpapersDBModel.setCatThumb(mAllWallpaperList.get(i).getThumb());
                wallpapersDBModel.setWallpaperName(mAllWallpaperList.get(i).getWallpaper().get(j).getName());
                wallpapersDBModel.setWallpaperThumb(mAllWallpaperList.get(i).getWallpaper().get(j).getThumb());
                // The wallpaper's url is stored as the original image, separate from its
                // thumbnail.
                wallpapersDBModel.setWallpaperOriginal(mAllWallpaperList.get(i).getWallpaper().get(j).getUrl());
                list.add(wallpapersDBModel);
            }
        }

        // The whole list is built before saving so every row goes into one transaction rather than
        // one write per wallpaper.
        FastStoreModelTransaction<WallpapersDBModel> fastStoreModelTransaction =
                FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(WallpapersDBModel.class))
                        .addAll(list).build();
        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(fastStoreModelTransaction);

        return null;
    }

    @Override
    protected void onPostExecute(String aVoid) {
        super.onPostExecute(aVoid);
        // The callback gets the still-open dialog so the caller can close it once loading is done.
        if (mCallbacks != null) {
            mCallbacks.onListLoadedWalli(customProgressDialog);
        }
    }
}
