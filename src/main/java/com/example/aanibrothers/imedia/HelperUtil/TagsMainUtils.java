/*
 * Fetches a list of tags from a URL through Retrofit and shows a progress dialog while the request
 * runs. The result is stored in a static field and handed to the caller's callback together with
 * the dialog, which is still showing. A null body or a failed request instead ends with the dialog
 * being dismissed.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.util.Log;

import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsMainUtils {

    /**
     * Holds the body of the latest response. It is shared by all callers and overwritten on every
     * reply, even when the body is null.
     */
    public static List<TagsResult> allTagssList;

    /**
     * The dialog is shown only if it is not already visible, so a dialog the caller has already
     * shown is left as it is.
     */
    public static void getTags(final Activity context, final TagsMainUtils.Callbacks callbacks, String url, final CustomProgressDialog pd) {
        if (!pd.isShowing())
            pd.show();

        Call<List<TagsResult>> call = ApiClient.getClient().create(ApiInterface.class).getTags(url);

        call.enqueue(new Callback<List<TagsResult>>() {
            @Override
            public void onResponse(Call<List<TagsResult>> call, Response<List<TagsResult>> response) {
                allTagssList = response.body();
                if (allTagssList == null) {
                    // A null body goes through onFailure so the dialog gets dismissed, and the log
                    // records the status code, for example "HTTP 500".
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                Log.e("onResponse", "onResponse: " + response.body());

                if (allTagssList != null && allTagssList.size() > 0) {
                    if (callbacks != null) {
                        callbacks.onListLoaded(pd, allTagssList);
                    } else {
                        Utils.MToast(context, "No Internet Connection");
                    }
                } else if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<TagsResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog pd, List<TagsResult> allTagsList);
    }
}
