/*
 * Copies the URL of each GifResult into a GifDBModel and saves the whole batch into MediaHubDB off
 * the main thread, showing a progress dialog while it runs. onPreExecute shows the dialog on the
 * UI thread, doInBackground builds and stores the rows, and onPostExecute hands the dialog to the
 * Callbacks listener; the task never closes the dialog itself.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.GifDBModel;
import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class GifDataOffline extends AsyncTask<String, String, String> {
    private final List<GifResult> mAllGifList;
    private final Context mContext;
    private final CustomProgressDialog customProgressDialog;
    private Callbacks mCallbacks;

    public interface Callbacks {
        void onListLoadedGif(CustomProgressDialog customProgressDialog);
    }

    public GifDataOffline(Context context, Callbacks mCallbacks, CustomProgressDialog progressDialog, List<GifResult> gifResultList) {
        this.mContext = context;
        this.mAllGifList = gifResultList;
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


        // Only the URL is stored, one row per GifResult. An empty list still runs an empty
        // transaction, and the callback still fires.
        List<GifDBModel> gifDBModelListToBeInserted = new ArrayList<>();
        for (int i = 0; i < mAllGifList.size(); i++) {

            GifDBModel gifDBModel = new GifDBModel();
            gifDBModel.setUrl(mAllGifList.get(i).getUrl());
            gifDBModelListToBeInserted.add(gifDBModel);

        }

        // saveBuilder saves every model in one transaction instead of making a separate database
        // call per row.
        FastStoreModelTransaction<GifDBModel> fastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(GifDBModel.class))
                .addAll(gifDBModelListToBeInserted).build();

        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(fastStoreModelTransaction);


        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // When no listener was given, nothing happens after the save.
        if (mCallbacks != null) {
            mCallbacks.onListLoadedGif(customProgressDialog);
        }

    }
}
