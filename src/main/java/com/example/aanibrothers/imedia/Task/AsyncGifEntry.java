/*
 * Stores a list of GIF results in the local database on a background thread behind a progress
 * dialog. onPreExecute shows the dialog, doInBackground saves one GifDBModel per GifResult, and
 * onPostExecute passes the dialog to the callback.
 */
package com.example.aanibrothers.imedia.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.GifDBModel;
import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class AsyncGifEntry extends AsyncTask<String, String, String> {

    private final Context mContext;
    private final List<GifResult> mAllGifList;
    private final CustomProgressDialog customProgressDialog;
    private PrefManager prefManager;
    private Callbacks mCallbacks;

    public AsyncGifEntry(Context context, Callbacks callbacks, CustomProgressDialog dialog, List<GifResult> gifMainList) {
        this.mContext = context;
        this.mAllGifList = gifMainList;

        this.customProgressDialog = dialog;
        this.mCallbacks = callbacks;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        prefManager = new PrefManager(mContext);
        // Skips show() when the dialog is already visible, so it is not reopened.
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {

        // Each row keeps only the GIF's url; for example, 10 results become 10 rows, and an empty
        // list produces an empty save.
        final List<GifDBModel> jGifModelList = new ArrayList<>();
        for (int i = 0; i < mAllGifList.size(); i++) {
            GifDBModel jGifModel = new GifDBModel();

            jGifModel.setUrl(mAllGifList.get(i).getUrl());

            jGifModelList.add(jGifModel);
        }

        // Saves all rows in a single batch transaction that runs on this worker thread before
        // onPostExecute can fire.
        FastStoreModelTransaction<GifDBModel> fastStoreModelTransactionNames =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(GifDBModel.class))
                        .addAll(jGifModelList)
                        .build();
        FlowManager.getDatabase(MediaHubDB.class).
                executeTransaction(fastStoreModelTransactionNames);

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Runs on the main thread; the dialog stays as it is unless the callback closes it.
        if (mCallbacks != null)
            mCallbacks.onListLoaded(customProgressDialog);

    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog customProgressDialog);
    }
}
