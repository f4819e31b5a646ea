/*
 * Shows the dialog unless it is already showing, fetches a list of typed quote groups
 * asynchronously, and splits it by type into the static allCaptionList and allEnglishQuotesList.
 * Both lists go with the still-showing dialog to onListLoaded; a failure only logs and dismisses
 * the dialog.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.util.Log;

import com.example.aanibrothers.imedia.Pojo.CaptionsItem;
import com.example.aanibrothers.imedia.Pojo.GetQuotes;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuotesUtils {

    /**
     * Null after a response without a body; otherwise the full grouped response.
     */
    public static List<GetQuotes> allQuotesList;
    /**
     * Replaced on each successful response before the callback runs, so readers between calls see
     * the last response's groups.
     */
    public static List<NameItem> allCaptionList, allEnglishQuotesList;

    public static void getAllQuotes(Activity context, Callbacks callbacks, String url, CustomProgressDialog pd) {
        // A dialog that is already showing is not shown again, so one dialog can span several
        // calls.
        if (!pd.isShowing()) {
            pd.show();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<GetQuotes>> call = apiService.getQuotes(url);
        call.enqueue(new Callback<List<GetQuotes>>() {
            @Override
            public void onResponse(Call<List<GetQuotes>> call, Response<List<GetQuotes>> response) {
                // Retrofit gives a null body for non-2xx responses; that is handled as a failure.
                allQuotesList = response.body();
                if (allQuotesList == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // Entries match only by exact type strings, and other types are ignored. For a
                // repeated type, the last entry wins. A type missing from the response gives an
                // empty list.
                allCaptionList = new ArrayList<>();
                allEnglishQuotesList = new ArrayList<>();
                // Example: types "Caption", "Hindi", "English Quotes" in that order give captions
                // from the first entry and English quotes from the third, while the "Hindi" entry
                // is skipped.
                for (int i = 0; i < allQuotesList.size(); i++) {
                    if (allQuotesList.get(i).getType().equals("Caption")) {
                        allCaptionList = allQuotesList.get(i).getName();
                    } else if (allQuotesList.get(i).getType().equals("English Quotes")) {
                        allEnglishQuotesList = allQuotesList.get(i).getName();
                    }
                }

                // With null callbacks the lists stay only in the static fields and the dialog is
                // left showing.
                if (callbacks != null) {
                    callbacks.onListLoaded(pd, allCaptionList, allEnglishQuotesList);
                }
            }

            @Override
            public void onFailure(Call<List<GetQuotes>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    public interface Callbacks {
        void onListLoaded(CustomProgressDialog pd, List<NameItem> allCaptionList, List<NameItem> allEnglishQuotesList);
    }

    static List<String> langList = new ArrayList<>();
    static List<String> catList = new ArrayList<>();
    static List<List<CaptionsItem>> captionsList = new ArrayList<>();
}
