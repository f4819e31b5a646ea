/*
 * Shows the given dialog unless it is already showing and fetches a GIF list asynchronously with
 * Retrofit. A response body is stored in the static allGifsList and passed, with the dialog still
 * showing, to onListLoaded; on failure the dialog is dismissed.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.util.Log;

import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifsUtils {

    /**
     * Overwritten by each response, and set to null when the status carries no body.
     */
    public static List<GifResult> allGifsList;

    public static void getAllGifs(final Activity context, final GifsUtils.Callbacks callbacks, String url, final CustomProgressDialog pd) {
        if (!pd.isShowing()) {
            pd.show();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<GifResult>> call = apiService.getGif(url);
        call.enqueue(new Callback<List<GifResult>>() {
            @Override
            public void onResponse(Call<List<GifResult>> call, Response<List<GifResult>> response) {
                // Retrofit gives a null body for non-2xx responses; that is handled as a failure.
                allGifsList = response.body();
                if (allGifsList == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // With null callbacks the list is kept only in allGifsList and the dialog stays
                // showing.
                if (callbacks != null) {
                    callbacks.onListLoaded(pd, allGifsList);
                }
            }

            @Override
            public void onFailure(Call<List<GifResult>> call, Throwable t) {
                // On failure (also an error status) the callback is never called.
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }


    public interface Callbacks {
        void onListLoaded(CustomProgressDialog pd, List<GifResult> allGifsList);
    }
}
