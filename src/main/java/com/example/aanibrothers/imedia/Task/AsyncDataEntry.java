/*
 * Copies caption and English quote lists into the local database on a background thread while a
 * progress dialog is shown. onPreExecute opens the dialog on the main thread. doInBackground
 * flattens each NameItem's captions into one row per caption and saves captions, then quotes, each
 * in its own DBFlow batch save. onPostExecute hands the dialog to the callback without dismissing
 * it. Both lists must be non-null when the task runs.
 */
package com.example.aanibrothers.imedia.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class AsyncDataEntry extends AsyncTask<String, String, String> {

    private final Context mContext;
    private final List<NameItem> mAllCaptionList;
    private final List<NameItem> mAllEnglishQuotesList;
    private final CustomProgressDialog customProgressDialog;
    private PrefManager prefManager;
    private Callbacks mCallbacks;

    public AsyncDataEntry(Context context, Callbacks callbacks, CustomProgressDialog dialog, List<NameItem> captionMainList, List<NameItem> engQuotesMainList) {
        this.mContext = context;
        this.mAllCaptionList = captionMainList;
        this.mAllEnglishQuotesList = engQuotesMainList;
        this.customProgressDialog = dialog;
        this.mCallbacks = callbacks;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        prefManager = new PrefManager(mContext);
        // The dialog is shown only if it is not already on screen, so it is not opened a second
        // time.
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {

        // Builds one CaptionDBModel per caption, and the category and lang of the parent NameItem
        // repeat on every row; for example, an item with 3 captions yields 3 rows with the same
        // category.
        final List<CaptionDBModel> jCaptionModelList = new ArrayList<>();
        for (int i = 0; i < mAllCaptionList.size(); i++) {
            for (int j = 0; j < mAllCaptionList.get(i).getCaptions().size(); j++) {
                CaptionDBModel jCaptionModel = new CaptionDBModel();
                jCaptionModel.setCat(mAllCaptionList.get(i).getCategory());
                jCaptionModel.setLang(mAllCaptionList.get(i).getLang());
                jCaptionModel.setStatus(mAllCaptionList.get(i).getCaptions().get(j).getStatus());
                jCaptionModelList.add(jCaptionModel);
            }
        }

        // Builds a save batch of all caption rows and runs it in a database transaction on this
        // worker thread; an empty list saves nothing.
        FastStoreModelTransaction<CaptionDBModel> captionFastStoreModelTransaction =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(CaptionDBModel.class))
                        .addAll(jCaptionModelList)
                        .build();
        FlowManager.getDatabase(MediaHubDB.class).
                executeTransaction(captionFastStoreModelTransaction);


        // Quote rows are built the same way and saved in a second, separate transaction, so
        // captions are stored before quotes.
        final List<QuotesDBModel> jQuotesModelList = new ArrayList<>();
        for (int i = 0; i < mAllEnglishQuotesList.size(); i++) {
            for (int j = 0; j < mAllEnglishQuotesList.get(i).getCaptions().size(); j++) {
                QuotesDBModel jQuotesModel = new QuotesDBModel();
                jQuotesModel.setCat(mAllEnglishQuotesList.get(i).getCategory());
                jQuotesModel.setLang(mAllEnglishQuotesList.get(i).getLang());
                jQuotesModel.setStatus(mAllEnglishQuotesList.get(i).getCaptions().get(j).getStatus());
                jQuotesModelList.add(jQuotesModel);
            }
        }

        FastStoreModelTransaction<QuotesDBModel> quotesFastStoreModelTransaction =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(QuotesDBModel.class))
                        .addAll(jQuotesModelList)
                        .build();
        FlowManager.getDatabase(MediaHubDB.class).
                executeTransaction(quotesFastStoreModelTransaction);

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The dialog is not dismissed here but passed to the callback; with a null callback it
        // stays open.
        if (mCallbacks != null)
            mCallbacks.onListLoaded(customProgressDialog);

    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog customProgressDialog);
    }

}
