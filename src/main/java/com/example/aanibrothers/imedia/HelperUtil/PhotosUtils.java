/*
 * Fetches a photo list asynchronously with Retrofit, showing the dialog first unless from is
 * "intro". A non-empty body is stored in the static allPhotosLis. When ConnectivityReceiver
 * reports a connection, that list is passed with the still-showing dialog to onListLoadedPhoto.
 * Every failure path ends in onFailure, which dismisses the dialog and then calls onRetryPhoto
 * with it.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.util.Log;

import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotosUtils {

    /**
     * Overwritten on every response, including with null or an empty list.
     */
    public static List<PhotoResult> allPhotosLis;

    public static void getAllPhotos(final Activity context, final Callbacks callbacks, String url, final CustomProgressDialog pd, String from) {
        // from must not be null, since equals is called on it.
        if (!from.equals("intro")) {
            if (!pd.isShowing()) {
                pd.show();
            }
        }

        Log.e("getPhotos:", "====================== PHOTO ======================");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<PhotoResult>> call = apiService.getPhotos(url);
        call.enqueue(new Callback<List<PhotoResult>>() {
            @Override
            public void onResponse(Call<List<PhotoResult>> call, Response<List<PhotoResult>> response) {
                allPhotosLis = response.body();
                // A null body (an error status) or an empty list goes to onFailure.
                if (allPhotosLis == null || allPhotosLis.size() == 0) {
                    // Example: a 200 response with body [] lands here with the message "HTTP 200",
                    // dismissing the dialog and calling onRetryPhoto.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (allPhotosLis != null && allPhotosLis.size() > 0) {
                    // Even with data, the callback is skipped when ConnectivityReceiver reports
                    // offline: a toast is shown and onFailure runs.
                    if (ConnectivityReceiver.isConnected()) {
                        if (callbacks != null) {
                            callbacks.onListLoadedPhoto(pd, allPhotosLis);
                        }
                    } else {
                        Utils.MToast(context, "No Internet Connection");
                        onFailure(call, new Throwable("No Internet Connection"));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PhotoResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // With null callbacks a failure only logs and dismisses the dialog.
                if (callbacks != null) {
                    callbacks.onRetryPhoto(pd);
                }
            }
        });
    }

    public interface Callbacks {
        void onListLoadedPhoto(CustomProgressDialog pd, List<PhotoResult> allPhotosLis);

        void onRetryPhoto(CustomProgressDialog pd);
    }
}
