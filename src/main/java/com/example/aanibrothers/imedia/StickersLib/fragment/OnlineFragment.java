/*
 * Fetches sticker pack JSON over the network and shows the packs in a two-column grid.
 * onCreateView resets its lists; when a network is active it shows the progress bar and starts
 * GetStickers with lister, otherwise it shows the retry panel. lister parses the result into
 * StickerPack objects, saves each pack's stickers and the pack list in Hawk, and attaches a
 * StickerAdapter. The retry button repeats the connectivity check and the fetch.
 */
package com.example.aanibrothers.imedia.StickersLib.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.Sticker;
import com.example.aanibrothers.imedia.StickersLib.StickerPack;
import com.example.aanibrothers.imedia.StickersLib.adapter.EqualSpacingItemDecoration;
import com.example.aanibrothers.imedia.StickersLib.adapter.StickerAdapter;
import com.example.aanibrothers.imedia.StickersLib.model.StickerModel;
import com.example.aanibrothers.imedia.StickersLib.task.GetStickers;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineFragment extends Fragment {
    /**
     * Static, and set to filesDir/stickers_asset each time a view is created, so it holds the
     * value from the most recently created view.
     */
    public static String path;

    Context context;
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    ArrayList<StickerModel> stickerModels = new ArrayList<>();
    RecyclerView recyclerView;
    ArrayList<String> strings;
    StickerAdapter adapter;
    /**
     * Static, so it points at the bar of the most recently created view; lister and the retry
     * handler toggle it.
     */
    public static ProgressBar progressBar;
    private static final String TAG = "OnlineFragment";
    String android_play_store_link;
    Toolbar toolbar;
    List<Sticker> mStickers;
    /**
     * Shared by every Sticker the callback builds, just as in the offline parser.
     */
    List<String> mEmojis;
    List<String> mDownloadFiles;
    private LinearLayout nointernet;
    private Button tryagian;

    public OnlineFragment() {
        // Required empty public constructor
    }

    /**
     * Intent extra keys exposed as public constants; nothing in this class reads them.
     */
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKERPACK = "stickerpack";
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";

    /**
     * Parses the same JSON shape as the offline list. After a JSONException, the packs parsed so
     * far are still shown. Any other exception skips hiding the progress bar and setting the
     * adapter. A null result, with nothing fetched or kept, shows the retry panel.
     */
    GetStickers.Callbacks lister = new GetStickers.Callbacks() {
        @Override
        public void onListLoaded(String result, boolean newStickerPacks) {


            if (result != null) {
                try {

                    try {

                        JSONObject jsonobj = new JSONObject(result);
                        android_play_store_link = jsonobj.getString("android_play_store_link");
                        // A missing sticker_packs key makes optJSONArray return null, so the
                        // length() call on the next line throws outside the JSONException handler.
                        JSONArray stickerpacks = jsonobj.optJSONArray("sticker_packs");
                        Log.d(TAG, "onListLoaded: " + stickerpacks.length());
                        for (int i = 0; i < stickerpacks.length(); i++) {

                            JSONObject json = stickerpacks.getJSONObject(i);

                            Log.d(TAG, "onListLoaded: " + json.getString("name"));
                            stickerPacks.add(new StickerPack(json.getString("identifier"), json.getString("name"), json.getString("publisher"), json.getString("tray_image_file"), json.getString("publisher_email"), json.getString("publisher_website"), json.getString("privacy_policy_website"), json.getString("license_agreement_website"), json.getString("cat_image")));

                            JSONArray jarray = json.getJSONArray("stickers");
                            Log.d(TAG, "onListLoaded: " + jarray.length());

                            for (int j = 0; j < jarray.length(); j++) {
                                JSONObject imageobj = jarray.getJSONObject(j);
                                mStickers.add(new Sticker(imageobj.getString("image_file"), mEmojis));
                                mDownloadFiles.add(imageobj.getString("image_file"));
                            }


                            Log.d(TAG, "onListLoaded: " + mStickers.size());
                            // Same store-then-clear cycle per pack as the offline parser; get(i)
                            // refers to the pack just added only while stickerPacks was empty
                            // before this callback.
                            Hawk.put(json.getString("identifier"), mStickers);
                            stickerPacks.get(i).setStickers(Hawk.get(json.getString("identifier"), new ArrayList<Sticker>()));
                            mStickers.clear();

                        }
                        Hawk.put("sticker_packs", stickerPacks);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                    adapter = new StickerAdapter(context, stickerPacks);
                    recyclerView.setAdapter(adapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                nointernet.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "onListLoaded: " + stickerPacks.size());
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online, container, false);
        context = getActivity();
        // Fresh collections on each view creation, so a recreated view does not append to packs
        // parsed earlier.
        stickerPacks = new ArrayList<>();
        path = context.getFilesDir() + "/stickers_asset";
        Log.e("path", path+"..");
        mStickers = new ArrayList<>();
        stickerModels = new ArrayList<>();
        mEmojis = new ArrayList<>();
        mDownloadFiles = new ArrayList<>();
        // mEmojis gets a single entry before any Sticker is built from it.
        mEmojis.add("");
        adapter = new StickerAdapter(getActivity(), stickerPacks);
        tryagian = view.findViewById(R.id.tryagian);
        nointernet = view.findViewById(R.id.nointernet);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progress_circular);
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(2));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The check runs once here and again on each retry tap; with no active network the fetch
        // is not started at all.
        if (isNetworkConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            nointernet.setVisibility(View.GONE);
            GetStickers getstickers = new GetStickers( context ,lister);
            getstickers.execute();

        } else {
            progressBar.setVisibility(View.GONE);
            nointernet.setVisibility(View.VISIBLE);
        }
        tryagian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the panel and shows progress before the fetch, so lister can later hide
                // progress again or bring the panel back on a null result.
                if (isNetworkConnected()) {
                    nointernet.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    GetStickers getstickers = new GetStickers( context ,lister);
                    getstickers.execute();

                } else {
                    progressBar.setVisibility(View.GONE);
                    nointernet.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * Returns true whenever an active network exists; it does not test whether the fetch can reach
     * its server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

}
