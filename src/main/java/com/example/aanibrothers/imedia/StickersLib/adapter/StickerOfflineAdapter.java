/*
 * Shows sticker packs as cards and lets the user open, download or add each one. Binding sets the
 * thumbnail and wires three clicks: the card shows an interstitial, then opens the details screen
 * with the pack stored in GLob.stickerPack. The download icon asks for a rewarded ad, then calls
 * clickData. The add icon sends an enable-pack intent. clickData queues every sticker image plus
 * the tray image for sequential download into files/stickers_asset/<identifier> and tracks pending
 * tags in the shared integers list; each completion writes a .webp copy and a Category row, and
 * the card switches to the add state once no tags remain.
 */
package com.example.aanibrothers.imedia.StickersLib.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.BuildConfig;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.GLob;
import com.example.aanibrothers.imedia.StickersLib.StickerPack;
import com.example.aanibrothers.imedia.StickersLib.activity.StickerDetailsActivity;
import com.example.aanibrothers.imedia.StickersLib.data.Category;
import com.example.aanibrothers.imedia.StickersLib.data.Category_Table;
import com.example.aanibrothers.imedia.StickersLib.fragment.OnlineFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Reward;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.i.RewardListner;

public class StickerOfflineAdapter extends RecyclerView.Adapter<StickerOfflineAdapter.ViewHolder> {

    public static final String TAG = "fileDownloadListener";
    Context context;
    /**
     * Backing list; its order defines adapter positions, and clickData reads sticker and tray URLs
     * from these entries.
     */
    ArrayList<StickerPack> stickerPack;
    /**
     * Every onCreateViewHolder call replaces this shared field, so all card clicks use whichever
     * interstitial instance was created last.
     */
    Base_am_interstial_new base_am_interstial_new;
    /**
     * Tags of downloads still pending for the current clickData run; it is replaced at the start
     * of each run, so two overlapping runs share the newer list.
     */
    ArrayList<Integer> integers;

    public StickerOfflineAdapter(Context context, ArrayList<StickerPack> stickerPack) {
        this.context = context;
        this.stickerPack = stickerPack;

        // permitAll lifts the thread policy for the whole thread, so disk or network work on the
        // main thread is no longer flagged by StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_sticker, viewGroup, false);
        base_am_interstial_new = new Base_am_interstial_new(context);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        stickerPack.get(i).getStickers();


        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StickerDetailsActivity.class);
                // The position is read at click time via getAdapterPosition rather than the
                // captured index, so the pack matches the card even after items shift.
                GLob.stickerPack = stickerPack.get(viewHolder.getAdapterPosition());

                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdCloseClick() {
                        // The details screen opens only after the ad closes or fails to load, so
                        // navigation waits on the ad callback.
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAdFailedClick() {
                        context.startActivity(intent);
                    }
                });
            }
        });


        // Picasso cancels an earlier request when a new one targets the same ImageView, so the
        // bundled asset from the next line is what finally shows.
        Picasso.get().load(new File(stickerPack.get(i).cat_image)).into(viewHolder.thumb);
        Picasso.get().load(Uri.parse("file:///android_asset/thumb.png")).into(viewHolder.thumb);
        // Offline cards always start in the add state with the download icon hidden; clickData and
        // its listener change these flags.
        viewHolder.add_sticker.setVisibility(View.VISIBLE);
        viewHolder.download.setVisibility(View.GONE);

        viewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(context)
                        .setTitle("Locked Sticker Pack")
                        .setMessage("For Download Sticker Pack you need to watch video")
                        .setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // The spinner lives in a static field of OnlineFragment, so that
                                // fragment must have created it before this runs.
                                OnlineFragment.progressBar.setVisibility(View.VISIBLE);
                                Reward.Admob(context, new RewardListner() {
                                    @Override
                                    public void onAdClosed(boolean rewarded) {

                                        // The download runs whether the ad was watched or failed,
                                        // and the rewarded flag is ignored.
                                        clickData(viewHolder, stickerPack.get(i));

                                    }

                                    @Override
                                    public void onAdFailed() {

                                        // This branch hides the spinner itself; the onAdClosed
                                        // branch does not.
                                        OnlineFragment.progressBar.setVisibility(View.GONE);

                                        clickData(viewHolder, stickerPack.get(i));
                                    }
                                });
                            }
                        }).show();
            }
        });


        viewHolder.add_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                // The id, provider authority and name let the receiving app query this app's
                // content provider for the pack.
                intent.putExtra("sticker_pack_id", stickerPack.get(i).identifier);

                intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);

                intent.putExtra("sticker_pack_name", stickerPack.get(i).name);

                // startActivityForResult requires context to be an Activity; a non-Activity
                // context fails with a ClassCastException here.
                try {
                    ((Activity) context).startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException actividadNoEncontrada) {
                    Toast.makeText(context, "Whatsapp is not installed on the device.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true when any active network exists, whether or not it can actually reach the
        // internet.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public int getItemCount() {
        return stickerPack.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final FontUtils fontUtils = new FontUtils();
        /**
         * The font is loaded from assets each time a holder is constructed, not shared between
         * holders.
         */
        private final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "GoogleSans-Bold.ttf");
        ImageView thumb, download, add_sticker;
        FrameLayout cardView;
        ProgressBar bar;
        RelativeLayout rl;
        TextView text_percent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            text_percent = itemView.findViewById(R.id.text_percent);
            thumb = itemView.findViewById(R.id.sticker_one);
            download = itemView.findViewById(R.id.download);
            add_sticker = itemView.findViewById(R.id.add_sticker);
            cardView = itemView.findViewById(R.id.card_view);
            bar = itemView.findViewById(R.id.progressBar);
            rl = itemView.findViewById(R.id.download_layout);

            fontUtils.applyFontToView(text_percent, typeface);
        }
    }


    /**
     * Downloads one pack's images and updates the given holder while it runs. Sticker tasks get
     * tags 0..n-1 and the tray image gets the next tag, and each tag is added to integers.
     * Completions remove their tag, so the list is empty exactly when every queued file has
     * finished.
     */
    public void clickData(final ViewHolder viewHolder, final StickerPack stickerPack) {
        integers = new ArrayList<>();
        final FileDownloadSampleListener fileDownloadListener = new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
                Log.e(TAG, "pending: ");
            }


            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                Log.e(TAG, "progress: ");
                // FileDownloader reports -1 when the total size is unknown; those updates are
                // skipped.
                if (totalBytes != -1) {
                    Log.e(TAG, "progress: " + getpercent(totalBytes, soFarBytes) + " : " + totalBytes + " : " + soFarBytes);
                    // The figure shown is the share of files already finished, not a byte
                    // percentage.
                    final String s = String.valueOf(100 - getpercent(totalBytes, soFarBytes)) + "%";
                    viewHolder.text_percent.setText(s);
                }
            }


            // Works from the count of pending files and ignores the byte arguments. Example: 3
            // stickers give fileCount 4; after one file completes, 3 are pending, so 300/4 = 75,
            // and progress shows 100 - 75 = 25%.
            int getpercent(int total, int soFar) {
                int fileCount = (stickerPack.getStickers().size()) + 1;
                int pendingTimes100 = (integers.size()) * 100;
                return pendingTimes100 / fileCount;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.e(TAG, "error: " + e);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                Log.e(TAG, "connected: ");
            }


            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                Log.e(TAG, "paused: ");

            }


            @Override
            protected void completed(final BaseDownloadTask task) {
                super.completed(task);
                Log.e(TAG, "completed: " + task.getTag() + " : " + task.getPath());

                if (!task.getTag().toString().equals(integers.size() - 1)) {
                    Log.e("cooooo", task.getTag() + "...");

                    // Writes a .webp copy beside the downloaded .png under the same base name.
                    SaveImage(task.getPath());
                }

                // getTag returns an Object, so this calls remove(Object) and deletes the matching
                // Integer value, not the element at that index.
                integers.remove(task.getTag());


                Log.e("inte", integers.size() + "...");

                // Records the downloaded .png path for this pack; adddData checks whether rows
                // like these already exist for an identifier.
                Category category = new Category(stickerPack.identifier, task.getFilename(), task.getPath(), 0);
                category.save();

                if (integers.size() == 0) {

                    viewHolder.download.setVisibility(View.GONE);
                    viewHolder.bar.setVisibility(View.GONE);
                    viewHolder.text_percent.setVisibility(View.GONE);
                    viewHolder.add_sticker.setVisibility(View.VISIBLE);
                    // A rebind runs onBindViewHolder again, which restores the add state on every
                    // card.
                    notifyDataSetChanged();

                } else {
                    viewHolder.download.setVisibility(View.GONE);
                    viewHolder.bar.setVisibility(View.GONE);
                    viewHolder.text_percent.setVisibility(View.VISIBLE);
                    viewHolder.add_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
                Log.e(TAG, "warn: " + task.getErrorCause());
            }
        };

        File file = new File(context.getFilesDir() + "/stickers_asset/" + stickerPack.identifier);
        // Canonical-path check: an identifier such as "../x" would resolve outside stickers_asset,
        // so the run stops before any view or file changes.
        if (!isInsideDir(new File(context.getFilesDir(), "stickers_asset"), file)) {
            Log.e(TAG, "clickData: invalid identifier " + stickerPack.identifier);
            return;
        }

        viewHolder.add_sticker.setVisibility(View.GONE);
        viewHolder.download.setVisibility(View.GONE);
        viewHolder.text_percent.setVisibility(View.VISIBLE);


        final String bath = context.getFilesDir() + File.separator + stickerPack.identifier;


        // mkdir creates only the last path level, so files/stickers_asset must already exist for
        // this call to succeed.
        if (!file.exists()) {
            file.mkdir();
        }


        List<BaseDownloadTask> tasks = new ArrayList<>();


        // A malformed URL skips that sticker, so its index is never tagged or queued, and the
        // pending count covers only valid URLs.
        for (int i = 0; i < stickerPack.getStickers().size(); i++) {
            try {
                URL url = new URL(stickerPack.getStickers().get(i).imageFileName);

                Log.e(TAG, "clickData: " + stickerPack.getStickers().get(i).imageFileName + " " + getFileNameFromUrl(url).split("\\.")[0]);

                // The saved name is the URL's last path segment with its extension and query
                // removed, plus .png; false marks the path as a file, not a directory.
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(stickerPack.getStickers().get(i).imageFileName)
                        .setPath(file + File.separator + getFileNameFromUrl(url).split("\\.")[0] + ".png", false)
                        .setTag(i);

                tasks.add(baseDownloadTask);

                integers.add(i);


            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            Log.e(TAG, "clickData: " + i + "  " + file + File.separator + i + ".png  " + stickerPack.getStickers().get(i).imageFileName);

        }


        try {
            URL url = new URL(stickerPack.trayImageFile);

            Log.e("trayImageFile", getFileNameFromUrl(url).split("\\.")[0] + "  " + getFileNameFromUrl(url));


            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(stickerPack.trayImageFile)
                    .setPath(file + File.separator + getFileNameFromUrl(url).split("\\.")[0] + ".png", false)
                    .setTag(integers.size());

            tasks.add(baseDownloadTask);

            integers.add(integers.size());


        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);
        // Each failed task gets one automatic retry before error is reported; tasks run one after
        // another through the shared listener.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();

    }


    /**
     * Decodes the .png at path and re-encodes it as WEBP at quality 90 into a sibling file. For
     * ".../cat.png" it writes ".../cat.webp", deleting any existing file first. If decoding
     * returns null, compress throws, and the catch only logs it.
     */
    public static void SaveImage(final String path) {

        Bitmap finalBitmap;

        finalBitmap = BitmapFactory.decodeFile(path);

        File sourceFile = new File(path);

        String savename = sourceFile.getParent() + File.separator + sourceFile.getName().replace(".png", ".webp");

        File file = new File(savename);
        if (file.exists()) {
            Log.e("po", file.exists() + ".." + file.getName());
            file.delete();
        }


        sourceFile = new File(path);

        try {

            FileOutputStream out = new FileOutputStream(file);

            finalBitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            Log.e("kkjk", e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * url.getFile() holds the path and query. For "/a/cat.webp?x=1", the text after the last slash
     * is "cat.webp?x=1", and splitting on ? then # leaves "cat.webp".
     */
    public static String getFileNameFromUrl(URL url) {
        String urlString = url.getFile();
        return urlString.substring(urlString.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }


    private static boolean isInsideDir(File base, File child) {
        try {
            // Appending the separator means base itself and sibling names such as
            // "stickers_asset2" are not counted as inside.
            String basePath = base.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Unzips zipPath into stickers_asset/<identifier>. For each extracted entry not ending in
     * .png, it then saves one Category row per file inside that entry, unless rows for this
     * identifier already exist, in which case the scan stops. A ZipException is only logged, and
     * the scan still runs on whatever is on disk.
     */
    private void adddData(String identifier, String zipPath) {
        if (!isInsideDir(new File(context.getFilesDir(), "stickers_asset"),
                new File(context.getFilesDir() + "/stickers_asset/" + identifier))) {
            Log.e(TAG, "adddData: invalid identifier " + identifier);
            return;
        }
        try {
            ZipFile zipFile = new ZipFile(new File(zipPath));
            zipFile.extractAll(context.getFilesDir() + "/stickers_asset/" + identifier);
        } catch (ZipException e) {
            e.printStackTrace();
        }

        String path = context.getFilesDir() + "/stickers_asset/" + identifier;
        File f = new File(path);

        if (!f.exists()) {
            f.mkdir();
        }

        if (f.exists()) {


            File[] entries = f.listFiles();
            int len = entries.length;

            for (int k = 0; k < len; k++) {
                File from = new File(entries[k].getAbsolutePath());

                Log.e("folder   k", from.getAbsolutePath());


                // Entries not ending in .png are treated as folders; listFiles returns null for a
                // plain file.
                if (!from.getAbsolutePath().endsWith(".png")) {

                    if (from.listFiles().length > 0) {

                        List<Category> categories = SQLite.select()
                                .from(Category.class)
                                .where(Category_Table.identifier.eq(identifier))
                                .queryList();

                        // Rows for this identifier already exist, so the scan stops to avoid
                        // saving duplicates.
                        if (categories.size() > 0) {
                            break;
                        }

                        File[] children = from.listFiles();
                        int childCount = children.length;
                        for (int l = 0; l < childCount; l++) {

                            File listFile = children[l];

                            Category category = new Category(identifier, listFile.getName(), listFile.getAbsolutePath(), 0);
                            category.save();

                        }
                    }
                }
            }
        }
    }
}
