/*
 * Stores a three-level tag tree in the local database on a background thread behind a progress
 * dialog. onPreExecute shows the dialog. doInBackground flattens each category's subcategories and
 * their tags into one TagsMainDBModel per tag and saves them in one batch. onPostExecute passes
 * the dialog to the callback.
 */
package com.example.aanibrothers.imedia.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.TagsMainDBModel;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class AsyncTagssEntry extends AsyncTask<String, String, String> {

    private final Context mContext;
    private final List<TagsResult> mAllTagsList;
    private final CustomProgressDialog customProgressDialog;
    private PrefManager prefManager;
    private Callbacks mCallbacks;

    public AsyncTagssEntry(Context context, Callbacks callbacks, CustomProgressDialog dialog, List<TagsResult> tagsMainList) {
        this.mContext = context;
        this.mAllTagsList = tagsMainList;
        this.customProgressDialog = dialog;
        this.mCallbacks = callbacks;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        prefManager = new PrefManager(mContext);
        // The dialog is shown only when it is not already visible.
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {

        final List<TagsMainDBModel> jTagsModelList = new ArrayList<>();
        // Three nested loops give one row per tag and copy its category and subcategory onto each;
        // for example, a category with subcategories of 3 and 4 tags yields 7 rows, and a
        // subcategory with no tags yields none.
        for (int i = 0; i < mAllTagsList.size(); i++) {
            for (int j = 0; j < mAllTagsList.get(i).getSubcategory().size(); j++) {
                for (int k = 0; k < mAllTagsList.get(i).getSubcategory().get(j).getTags().size(); k++) {
                    TagsMainDBModel jTagsModel = new TagsMainDBModel();

                    jTagsModel.setCat(mAllTagsList.get(i).getCategory());
                    jTagsModel.setSubcat(mAllTagsList.get(i).getSubcategory().get(j).getSubcat());
                    jTagsModel.setTags(mAllTagsList.get(i).getSubcategory().get(j).getTags().get(k).getTag());
                    jTagsModelList.add(jTagsModel);
                }
            }
        }

        // Saves the whole flattened list in a single transaction on this worker thread, so
        // onPostExecute runs only after the write finishes.
        FastStoreModelTransaction<TagsMainDBModel> fastStoreModelTransaction =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(TagsMainDBModel.class))
                        .addAll(jTagsModelList)
                        .build();
        FlowManager.getDatabase(MediaHubDB.class).
                executeTransaction(fastStoreModelTransaction);

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The dialog is left open for the callback; with a null callback nothing handles it.
        if (mCallbacks != null)
            mCallbacks.onListLoaded(customProgressDialog);

    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog customProgressDialog);
    }

}
