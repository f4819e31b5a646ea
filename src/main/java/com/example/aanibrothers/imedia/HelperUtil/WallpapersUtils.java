/*
 * Fetches wallpaper entries from a URL through Retrofit while a progress dialog is shown, and
 * stores the result in a static field. A non-empty list reaches the callback only if
 * ConnectivityReceiver reports a connection at the moment the reply arrives. Otherwise a toast is
 * shown and the failure path dismisses the dialog.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.util.Log;

import com.example.aanibrothers.imedia.Pojo.WallpaperResult;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpapersUtils {

    /**
     * Holds the latest response body and is shared across callers. It is kept even when the
     * offline branch rejects the reply.
     */
    public static List<WallpaperResult> allWallpapersList;

    public static void getAllWallpapers(final Activity context, final WallpapersUtils.Callbacks callbacks, String url, final CustomProgressDialog pd) {
        if (!pd.isShowing())
            pd.show();

        Call<List<WallpaperResult>> call = ApiClient.getClient().create(ApiInterface.class).getWallpapers(url);

        call.enqueue(new Callback<List<WallpaperResult>>() {
            @Override
            public void onResponse(Call<List<WallpaperResult>> call, Response<List<WallpaperResult>> response) {
                allWallpapersList = response.body();
                // A null or empty body goes to onFailure, which only logs and dismisses the
                // dialog, and no callback is made.
                if (allWallpapersList == null || allWallpapersList.size() == 0) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                if (allWallpapersList != null && allWallpapersList.size() > 0) {
                    // Connectivity is checked after the reply arrives, not before the request, so
                    // a response that did arrive can still be discarded.
                    if (ConnectivityReceiver.isConnected()){
                        if (callbacks != null) {
                            callbacks.onListLoaded(pd, allWallpapersList);
                        }
                    } else {
                        Utils.MToast(context, "No Internet Connection");
                        onFailure(call, new Throwable("No Internet Connection"));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<WallpaperResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog pd, List<WallpaperResult> allWallpapersList);
    }
}
