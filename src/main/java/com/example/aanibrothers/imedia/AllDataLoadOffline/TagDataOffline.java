/*
 * Flattens TagsResult categories, their subcategories and each subcategory's tags into one
 * TagsMainDBModel row per tag, and stores the rows in MediaHubDB off the main thread. onPreExecute
 * shows the progress dialog, and doInBackground builds the rows and saves them in one transaction.
 * onPostExecute passes the dialog, which the task never closes, to the Callbacks listener.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.TagsMainDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class TagDataOffline extends AsyncTask<String, String, String> {
    private final List<TagsResult> mAllTagsList;
    private final Context mContext;
    private final CustomProgressDialog customProgressDialog;
    private Callbacks mCallbacks;

    public interface Callbacks {
        void onListLoadedTag(CustomProgressDialog customProgressDialog);
    }

    public TagDataOffline(Context context, Callbacks mCallbacks, CustomProgressDialog progressDialog, List<TagsResult> tagsResultList) {
        this.mContext = context;
        this.mAllTagsList = tagsResultList;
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


        List<TagsMainDBModel> tagsMainDBModelList = new ArrayList<>();
        for (int i = 0; i < mAllTagsList.size(); i++) {


            // The three nested loops let each tag row carry its category and subcategory. For
            // example, one category with two subcategories holding 3 and 4 tags gives 7 rows, and
            // subcategories without tags add nothing.
            for (int j = 0; j < mAllTagsList.get(i).getSubcategory().size(); j++) {

                for (int k = 0; k < mAllTagsList.get(i).getSubcategory().get(j).getTags().size(); k++) {

                    TagsMainDBModel tagsMainDBModel = new TagsMainDBModel();
                    tagsMainDBModel.setCat(mAllTagsList.get(i).getCategory());
                    tagsMainDBModel.setSubcat(mAllTagsList.get(i).getSubcategory().get(j).getSubcat());
                    tagsMainDBModel.setTags(mAllTagsList.get(i).getSubcategory().get(j).getTags().get(k).getTag());
                    tagsMainDBModelList.add(tagsMainDBModel);

                }


            }

        }

        // Rows are written together in one save transaction, and only after all three loops
        // finish.
        FastStoreModelTransaction<TagsMainDBModel> fastStoreModelTransaction = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(TagsMainDBModel.class))
                .addAll(tagsMainDBModelList).build();

        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(fastStoreModelTransaction);


        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // With no listener set, the dialog is left as it is.
        if (mCallbacks != null) {
            mCallbacks.onListLoadedTag(customProgressDialog);
        }

    }
}
