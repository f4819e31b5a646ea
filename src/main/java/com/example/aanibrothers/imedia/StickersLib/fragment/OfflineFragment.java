/*
 * Shows the sticker packs bundled with the app in a two-column grid and unpacks their files into
 * app storage. When the view is created, getjson parses a JSON asset into StickerPack objects,
 * stores each pack's sticker list in Hawk under its identifier, and stores the whole list under
 * "sticker_packs". getjson then starts a LongOperation for the first pack. That task copies and
 * extracts bundled assets into a per-identifier folder, records them as Category rows, and only
 * then attaches the adapter on the UI thread. The floating button opens a chain of dialogs that
 * ends in an image picker shown after an interstitial.
 */
package com.example.aanibrothers.imedia.StickersLib.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.Sticker;
import com.example.aanibrothers.imedia.StickersLib.StickerPack;
import com.example.aanibrothers.imedia.StickersLib.adapter.EqualSpacingItemDecoration;
import com.example.aanibrothers.imedia.StickersLib.adapter.StickerOfflineAdapter;
import com.example.aanibrothers.imedia.StickersLib.data.Category;
import com.example.aanibrothers.imedia.StickersLib.data.Category_Table;
import com.example.aanibrothers.imedia.StickersLib.model.StickerModel;
import com.example.aanibrothers.imedia.StickersLib.task.GetStickersoffline;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class OfflineFragment extends Fragment {


    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int SELECT_PICTURE = 1;
    private String TAG = "CustomActivity";
    Context context;
    StickerOfflineAdapter adapter;
    private Button btnOnline, btnOffline;
    private CoordinatorLayout layoutOffline;
    private RecyclerView rvOffline;
    private FloatingActionButton floatingActionButton;
    String android_play_store_link;

    /**
     * Filled by getjson and handed to the adapter in onPostExecute, so the grid lists whatever
     * this holds when a LongOperation finishes.
     */
    ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    /**
     * Scratch list reused for every pack in getjson: it is filled with one pack's stickers,
     * stored, then cleared before the next pack.
     */
    List<Sticker> mStickers = new ArrayList<>();
    ArrayList<StickerModel> stickerModels = new ArrayList<>();
    /**
     * Passed unchanged to every Sticker that getjson builds; nothing in this class adds to it.
     */
    List<String> mEmojis = new ArrayList<>();
    /**
     * Accumulates the image_file name of every sticker across all packs, in parse order, and is
     * never cleared between packs.
     */
    List<String> mDownloadFiles = new ArrayList<>();
    Base_am_interstial_new base_am_interstial_new;


    /**
     * Callback for GetStickersoffline that sends a loaded JSON string through the same getjson
     * parsing as the bundled asset.
     */
    GetStickersoffline.Callbacks lister = new GetStickersoffline.Callbacks() {
        @Override
        public void onListLoaded(String result, boolean newStickerPacks) {
            getjson(result);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);

        context = getActivity();
        // A recreated view parses the packs into a fresh list, so none is listed twice.
        stickerPacks = new ArrayList<>();
        base_am_interstial_new = new Base_am_interstial_new(context);
        initView(view);

        rvOffline.addItemDecoration(new EqualSpacingItemDecoration(2));
        rvOffline.setLayoutManager(new GridLayoutManager(context, 2));
        btnOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: offline" );
                // Runs the unpack task under the fixed identifier "o1", independent of any parsed
                // pack; its onPostExecute again replaces the grid adapter.
                new LongOperation("o1").execute();
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddStickerPackage();
            }
        });

        // Parsing runs synchronously on the UI thread. If the asset cannot be opened, the error is
        // only logged and no task starts, so the grid never gets an adapter.
        try {
            getjson(readAvailable(context.getAssets().open("newfile.json")));
        } catch (IOException e) {
            Log.e(TAG, "onCreateView: " + e.getMessage());
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Sizes the buffer from available() and reads once, so the whole stream is expected to be
     * readable in a single read. It decodes with the platform default charset and returns null on
     * IOException, which getjson treats as nothing to parse.
     */
    public String readAvailable(InputStream is) {
        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer, 0, buffer.length);
            return new String(buffer);
        } catch (IOException e) {
            return null;
        }
    }

    private void initView(View view) {
        btnOnline = view.findViewById(R.id.btn_online);

        btnOffline = view.findViewById(R.id.btn_offline);
        layoutOffline = view.findViewById(R.id.layout_offline);
        rvOffline = view.findViewById(R.id.rv_offline);
        floatingActionButton = view.findViewById(R.id.floating_action_button);

    }


    /**
     * Expects a top-level object with android_play_store_link and a sticker_packs array. Each pack
     * needs all nine string fields plus a stickers array of objects with image_file; a missing
     * field raises JSONException, yet packs parsed before it stay in stickerPacks and the task
     * below still runs. If sticker_packs is absent, optJSONArray gives null, length() throws
     * outside the JSONException handler, and no task starts.
     */
    public void getjson(String result) {
        if (result != null) {
            try {
                try {

                    JSONObject jsonobj = new JSONObject(result);
                    android_play_store_link = jsonobj.getString("android_play_store_link");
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
                        // The pack's stickers are stored under its identifier and read back from
                        // Hawk before mStickers is cleared. get(i) refers to the pack just added
                        // only while stickerPacks was empty before this call.
                        Hawk.put(json.getString("identifier"), mStickers);
                        stickerPacks.get(i).setStickers(Hawk.get(json.getString("identifier"), new ArrayList<Sticker>()));
                        mStickers.clear();

                    }
                    // Overwrites the stored pack list with every pack now held in stickerPacks.
                    Hawk.put("sticker_packs", stickerPacks);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unpacks assets for the first pack only. With no packs, get(0) throws, the outer
                // catch logs it, and neither the task nor an adapter follows.
                new LongOperation(stickerPacks.get(0).identifier).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "onListLoaded: " + stickerPacks.size());

    }




    /**
     * Copies the asset named str to destFile in 1024-byte chunks, creating the file if absent and
     * replacing any earlier content, and returns its path. Any exception, such as a missing asset,
     * is logged and yields null, which LongOperation treats as a failed copy.
     */
    private String copyFile(String str, File destFile) {
        Log.e(TAG, "copyFile: " + str + "  " + destFile.getAbsolutePath());

        try {
            InputStream myInput = context.getAssets().open(str);
            Log.e("file1", destFile.getAbsolutePath() + "..");
            File file = new File(destFile.getAbsolutePath());
            if (!file.exists()) {

                file.createNewFile();
            }


            OutputStream myOutput = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }

            myInput.close();

            myOutput.flush();
            myOutput.close();


            return file.getPath();

        } catch (Exception e) {
            Log.e("tag..", e.getMessage() + " " + e.toString());
            return null;
        }

    }


    /**
     * Collects a pack name and author in a dialog that cannot be cancelled by tapping outside.
     * Create builds a StickerPack whose identifier is the name with "o" appended, so the name
     * "Cats" gives "Catso", then moves on to the icon prompt.
     */
    public void AddStickerPackage() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.packagename_dialog);
        dialog.setTitle("Create New Stickerpack");

        dialog.setCancelable(false);
        final EditText stickerpackname = dialog.findViewById(R.id.pkg_name);
        final EditText authorname = dialog.findViewById(R.id.author_name);
        TextView create = dialog.findViewById(R.id.create_txt);
        TextView cancel = dialog.findViewById(R.id.cancel_txt);
        dialog.show();
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerPack stickerPack = new StickerPack();
                stickerPack.setName(stickerpackname.getText().toString());
                stickerPack.setPublisher(authorname.getText().toString());
                stickerPack.setIdentifier(stickerpackname.getText().toString() + "o");
                createDialogForPickingIconImage();

                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Both onAdCloseClick and onAdFailedClick open the same image chooser under SELECT_PICTURE;
     * onAdInstallClick opens nothing.
     */
    private void createDialogForPickingIconImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Pick your pack's icon image");
        builder.setMessage("Now you will pick the new Sticker Package icon image.")
                .setCancelable(false)
                .setPositiveButton("Let's go", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        final Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);

                        base_am_interstial_new.ShowInterstial(new InterstialListner() {
                            @Override
                            public void onAdCloseClick() {
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                            }

                            @Override
                            public void onAdFailedClick() {
                                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                            }


                            @Override
                            public void onAdInstallClick() {

                            }
                        });

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for SELECT_PICTURE is read, and the chosen image URI is only
        // logged.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PICTURE) {
            Uri mImageUri = data.getData();
            Log.e(TAG, "onActivityResult: " + mImageUri);

        }


    }


    /**
     * Does the copy, extract and database work for one identifier off the UI thread, then rebuilds
     * the grid adapter on the UI thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        String identifier;

        LongOperation(String identifier) {
            this.identifier = identifier;
            Log.e("adapter zip", "onClick: " + identifier);
        }

        @Override
        protected String doInBackground(String... params) {

            // File.mkdir creates only this last folder level and needs its parent directory to
            // exist.
            File dir = new File(context.getFilesDir() + "/stickers_asset/" + identifier);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String destinationFile = context.getFilesDir() + File.separator + identifier;
            // The zip is first copied to filesDir under the identifier as its file name, beside
            // the stickers_asset folder, and then extracted into dir.
            String zipPath = copyFile("39857262233_318d78841a_o.zip", new File(destinationFile));
            if (zipPath == null) {
                return "Not copied";
            }
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(new File(zipPath));
                zipfile.extractAll(context.getFilesDir() + "/stickers_asset/" + identifier);
                String thumb = copyFile("thumb.png", new File(dir + File.separator + "thumb.png"));
                String iconthumb = copyFile("39857262173_5ba9ecd571_o.png", new File(dir + File.separator + "39857262173_5ba9ecd571_o.png"));
                if (thumb == null || iconthumb == null) {
                    return "Not copied";
                }
                // Removes every Category row for this identifier before the thumb, icon and
                // sticker rows are saved, so repeated runs do not accumulate duplicates.
                SQLite.delete().from(Category.class).where(Category_Table.identifier.eq(identifier)).execute();
                // The thumb and icon rows get type values 3 and 2; the sticker rows saved below
                // use 1.
                Category category = new Category(identifier, new File(thumb).getName(), new File(thumb).getAbsolutePath(), 3);
                Category iconcategory = new Category(identifier, new File(iconthumb).getName(), new File(iconthumb).getAbsolutePath(), 2);
                category.save();
                iconcategory.save();

                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    Log.e(TAG, "doInBackground: " + files.length);
                    // Thumb and icon end in .png, so the loop skips them. For example, a folder
                    // holding thumb.png, the icon png and two .webp files yields two sticker rows.
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];

                        // every non-png file extracted from the zip is stored as a sticker entry
                        if (!f.getAbsolutePath().endsWith(".png")) {
                            Log.e("folder  k", f.getAbsolutePath());
                            Category stickerCategory = new Category(identifier, f.getName(), f.getAbsolutePath(), 1);
                            stickerCategory.save();
                        }

                    }
                }

            } catch (ZipException e) {
                // If extraction throws, the delete and all saves are skipped, yet the method still
                // returns "Executed".
                e.printStackTrace();
            }


            // The result string is only logged in onPostExecute. A copy that fails ends the run
            // early with "Not copied", leaving the pack's rows as they were.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "onPostExecute: " + result);
            // A new adapter over the shared stickerPacks list replaces the previous one after
            // every run, including the "o1" run.
            adapter = new StickerOfflineAdapter(context, stickerPacks);
            rvOffline.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
