/*
 * Fetches video entries from a URL through Retrofit, stores the result in a static field, and
 * passes a non-empty result to the caller's callback. A progress dialog is shown before the
 * request. On success it stays showing and is passed to the callback. A null or empty body, or a
 * network failure, dismisses it here.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.util.Log;

import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateVideosUtils {

    /**
     * Holds the latest response body and is shared across callers. It is set even when the body is
     * null or empty.
     */
    public static List<VideoResult> allVideosList;

    public static void getUpdateVideos(final Activity context, final UpdateVideosUtils.Callbacks callbacks, String url, final CustomProgressDialog pd) {
        if (!pd.isShowing())
            pd.show();
        Log.e("getVideos:", "====================== START ======================");
        Call<List<VideoResult>> call = ApiClient.getClient().create(ApiInterface.class).getVideos(url);
        call.enqueue(new Callback<List<VideoResult>>() {
            @Override
            public void onResponse(Call<List<VideoResult>> call, Response<List<VideoResult>> response) {
                allVideosList = response.body();
                // A null list and an empty list both count as failures. For example, an empty list
                // from a 200 reply logs "HTTP 200" and closes the dialog.
                if (allVideosList == null || allVideosList.size() == 0) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                Log.e("getVideos:", "====================== FINISH ======================");

                if (allVideosList != null && allVideosList.size() > 0) {
                    if (callbacks != null) {
                        callbacks.onListUpdatedd(pd, allVideosList);
                    } else {
                        Utils.MToast(context, "No Internet Connection");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<VideoResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    public interface Callbacks {
        void onListUpdatedd(CustomProgressDialog pd, List<VideoResult> allVideosList);
    }
}
