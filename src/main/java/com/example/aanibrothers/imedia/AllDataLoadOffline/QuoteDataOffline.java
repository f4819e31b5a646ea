/*
 * Stores two nested lists of NameItem groups into MediaHubDB off the main thread: caption groups
 * become CaptionDBModel rows and quote groups become QuotesDBModel rows. Each status entry becomes
 * one row, tagged with its group's category and language. onPreExecute shows the progress dialog,
 * and doInBackground runs the two passes one after the other. onPostExecute passes the dialog,
 * which the task never closes, to the Callbacks listener.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class QuoteDataOffline extends AsyncTask<String, String, String> {
    private final List<NameItem> mAllCaptionList;
    private final List<NameItem> mAllEnglishQuotesList;
    private final Context mContext;
    private final CustomProgressDialog customProgressDialog;
    private Callbacks mCallbacks;

    public interface Callbacks {
        void onListLoadedQuote(CustomProgressDialog customProgressDialog);
    }

    /**
     * Both lists are read with size() directly, so neither may be null; an empty one just yields
     * an empty transaction.
     */
    public QuoteDataOffline(Context context, Callbacks mCallbacks, CustomProgressDialog progressDialog, List<NameItem> captionList, List<NameItem> quotesList) {
        this.mContext = context;
        this.mAllCaptionList = captionList;
        this.mAllEnglishQuotesList = quotesList;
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


        List<CaptionDBModel> captionDBModelsList = new ArrayList<>();
        for (int i = 0; i < mAllCaptionList.size(); i++) {


            // Each caption entry becomes one row. For example, a group with 4 captions gives 4
            // rows that share the group's category and language and differ only in status.
            for (int j = 0; j < mAllCaptionList.get(i).getCaptions().size(); j++) {

                CaptionDBModel captionDBModel = new CaptionDBModel();
                captionDBModel.setCat(mAllCaptionList.get(i).getCategory());
                captionDBModel.setLang(mAllCaptionList.get(i).getLang());
                captionDBModel.setStatus(mAllCaptionList.get(i).getCaptions().get(j).getStatus());

                captionDBModelsList.add(captionDBModel);


            }

        }

        // Captions are saved in their own transaction before any quote row is built. If the quote
        // pass then fails, the captions stay stored.
        FastStoreModelTransaction<CaptionDBModel> captionFastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(CaptionDBModel.class))
                .addAll(captionDBModelsList).build();

        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(captionFastStoreModelTransaction);


        // The quote pass uses the same mapping as the caption pass, reading each group's entries
        // through getCaptions().
        List<QuotesDBModel> quotesDBModelList = new ArrayList<>();
        for (int i = 0; i < mAllEnglishQuotesList.size(); i++) {


            for (int j = 0; j < mAllEnglishQuotesList.get(i).getCaptions().size(); j++) {

                QuotesDBModel quotesDBModel = new QuotesDBModel();
                quotesDBModel.setCat(mAllEnglishQuotesList.get(i).getCategory());
                quotesDBModel.setLang(mAllEnglishQuotesList.get(i).getLang());
                quotesDBModel.setStatus(mAllEnglishQuotesList.get(i).getCaptions().get(j).getStatus());


                quotesDBModelList.add(quotesDBModel);


            }

        }

        FastStoreModelTransaction<QuotesDBModel> quotesDBModelFastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(QuotesDBModel.class))
                .addAll(quotesDBModelList).build();

        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(quotesDBModelFastStoreModelTransaction);


        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        if (mCallbacks != null) {
            mCallbacks.onListLoadedQuote(customProgressDialog);
        }

    }
}
