/*
 * Shows sticker packs in a RecyclerView list, downloads a pack's images on demand and hands
 * finished packs to WhatsApp. Each row is bound by comparing the pack's sticker count with its
 * Category rows in the local DBFlow database. Equal counts show the add button and let the row
 * open the details screen; otherwise the download button shows. A download goes through a
 * confirmation dialog and a rewarded ad, then clickData queues every sticker and the tray image
 * with FileDownloader. Each finished sticker goes through SaveImage, which converts it to WebP and
 * records a Category row, so the next bind sees the pack as complete. Paths built from a pack
 * identifier are first checked to stay inside the app's stickers_asset folder.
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
import com.liulishuo.filedownloader.LostServiceConnectedHandler;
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {


    /**
     * Used to inflate, load fonts and start activities; the add button casts it to Activity, so it
     * must be one for that button to work.
     */
    Context context;
    ArrayList<StickerPack> stickerPack;
    ArrayList<Integer> integers;

    public static final String TAG = "fileDownloadListener";
    /**
     * Created anew in each onCreateViewHolder call, so every click uses the ad object made for the
     * most recently created holder.
     */
    Base_am_interstial_new base_am_interstial_new;

    public StickerAdapter(
            Context context,
            ArrayList<StickerPack> stickers
    ) {
        this.context = context;
        this.stickerPack = stickers;
        // Disables StrictMode thread checks for the whole calling thread, so disk work such as the
        // database query in onBindViewHolder runs there without StrictMode penalties; the policy
        // stays in force after the adapter is gone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker, parent, false);
        base_am_interstial_new = new Base_am_interstial_new(context);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        stickerPack.get(i).getStickers();

        // Pack completeness is decided by counting this pack's Category rows. The query runs on
        // every bind and reads the position from the holder, while the rest of the method uses i.
        final List<Category> categories = SQLite.select().from(Category.class)
                .where(Category_Table.identifier.eq(stickerPack.get(viewHolder.getAdapterPosition()).identifier)).queryList();

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully downloaded pack opens; a tap on an incomplete pack does nothing.
                // The pack is handed over through the static GLob.stickerPack, which is set before
                // the activity starts.
                if (categories.size() == stickerPack.get(i).getStickers().size()) {
                    final Intent intent = new Intent(context, StickerDetailsActivity.class);
                    GLob.stickerPack = stickerPack.get(viewHolder.getAdapterPosition());
                    // The details screen starts whether the interstitial was closed or failed to
                    // load.
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedClick() {
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdInstallClick() {

                        }
                    });
                }
            }
        });

        // With no active network the row shows the bundled asset thumbnail instead of the pack's
        // remote cat_image.
        if (isNetworkConnected()){
            Picasso.get().load(stickerPack.get(i).cat_image).into(viewHolder.thumb);
        }else{
            Picasso.get().load(Uri.parse("file:///android_asset/thumb.png")).into(viewHolder.thumb);
        }

        Log.e(TAG, "onBindViewHolder: "+categories.size() +"  "+stickerPack.get(i).getStickers().size() );
        // Example: a pack of 5 stickers with 5 rows shows add, while a pack with only 3 rows shows
        // download.
        if (categories.size() == stickerPack.get(i).getStickers().size()) {
            viewHolder.add_sticker.setVisibility(View.VISIBLE);
            viewHolder.download.setVisibility(View.GONE);
        } else {
            viewHolder.add_sticker.setVisibility(View.GONE);
            viewHolder.download.setVisibility(View.VISIBLE);
        }

        viewHolder.download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final AlertDialog.Builder dialog=new AlertDialog.Builder(context)
                        .setTitle("Locked Sticker Pack")
                        .setMessage("For Download Sticker Pack you need to watch video")
                        .setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress bar is a static view on OnlineFragment, so that
                                // fragment's view must exist when Unlock is pressed.
                                OnlineFragment.progressBar.setVisibility(View.VISIBLE);
                                Reward.Admob(context, new RewardListner() {
                                    @Override
                                    public void onAdClosed(boolean rewardBoolean){
                                        // The download starts only if the ad reports a reward;
                                        // closing it without one queues nothing.
                                        if (rewardBoolean){
                                            clickData(viewHolder,stickerPack.get(i));
                                        }
                                    }

                                    @Override
                                    public void onAdFailed(){
                                        // When no ad can be shown the download goes ahead anyway.
                                        OnlineFragment.progressBar.setVisibility(View.GONE);
                                        clickData(viewHolder,stickerPack.get(i));
                                    }
                                });
                            }
                        });
                dialog.show();
            }
        });
        viewHolder.add_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent();
                // WhatsApp's enable-sticker-pack intent names the pack by identifier and display
                // name, together with the authority of the app's content provider from
                // BuildConfig.
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPack.get(i).identifier);
                intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
                intent.putExtra("sticker_pack_name", stickerPack.get(i).name);

                // The cast requires the adapter's context to be an Activity; request code 200 lets
                // that Activity recognize the result.
                try {
                    ((Activity)context).startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException notFound) {
                    Toast.makeText(context, "Whatsapp is not installed on the device.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Counts as connected whenever any active network exists, without checking that it can reach
     * the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;

    }

    @Override
    public int getItemCount() {
        return stickerPack.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb, download, add_sticker;
        RelativeLayout rl;
        ProgressBar bar;
        FrameLayout cardView;
        private final FontUtils fontUtils = new FontUtils();
        /**
         * Each holder loads the font asset again when it is created; as an inner class it reads
         * the adapter's context for this.
         */
        private final Typeface typeface = Typeface.createFromAsset( context.getAssets() , "GoogleSans-Bold.ttf" ) ;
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
            fontUtils.applyFontToView(text_percent,typeface);
        }
    }

    /**
     * Starts a pending list of this pack's own, queues every sticker plus the tray image, and
     * updates this row as each file completes or fails.
     */
    public void clickData(final ViewHolder viewHolder, final StickerPack pack) {
        // Pending list for this one download run: integers 0 to n-1 for the stickers, then one
        // more entry for the tray image. Entries are removed by value using task tags, so an
        // Integer tag clears its own entry while the tray's String tag "try" matches nothing,
        // which leaves one entry behind.
        final ArrayList<Integer> integers = new ArrayList<>();
        Toast.makeText(context, "Downloding..", Toast.LENGTH_LONG).show();

        FileDownloadSampleListener listener = new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
                Log.e(TAG, "pending: ");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                Log.e(TAG, "progress: ");
                // A total of -1 means the server gave no length, and the label is left unchanged.
                if (totalBytes == -1) {

                } else {
                    Log.e(TAG, "progress: " + getpercent(totalBytes, soFarBytes) + " : " + totalBytes + " : " + soFarBytes);
                    // The label counts finished files rather than bytes. Example: 3 stickers give
                    // a total of 4; with 3 entries still pending, getpercent returns 75 and the
                    // label reads 25%.
                    viewHolder.text_percent.setText((100 - getpercent(totalBytes, soFarBytes)) + "%");
                }
            }

            // Both parameters are ignored; the value is the pending share of all n+1 files,
            // truncated by integer division.
            private int getpercent(int totalBytes, int soFarBytes) {
                int total = pack.getStickers().size() + 1;
                int so_far = integers.size();
                return (so_far * 100) / total;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.e(TAG, "error: " + e);
                // A failed file leaves the pending list too. Once only the tray entry is left, the
                // row is rebound, which offers the download again for a pack still missing files.
                integers.remove(task.getTag());
                if (integers.size() == 1) {
                    viewHolder.text_percent.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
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
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                Log.e(TAG, "completed: " + task.getTag() + " : " + task.getPath());

                // The tray image keeps its .png file and gets no Category row; only stickers are
                // converted.
                if (!task.getTag().toString().equals("try")) {
                    Log.e("cooooo", task.getTag() + "...");
                    SaveImage(task.getPath(), pack);
                }


                integers.remove(task.getTag());

                Log.e("inte", integers.size() + "...");
                // The tray entry is never removed, so one left means every sticker is done or failed
                if (integers.size() == 1) {
                    viewHolder.download.setVisibility(View.GONE);
                    viewHolder.bar.setVisibility(View.GONE);
                    viewHolder.text_percent.setVisibility(View.GONE);
                    viewHolder.add_sticker.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                } else {
                    // While files remain, the row keeps only the percent label visible.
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

        // Both folders are built under getFilesDir, so an identifier like "../x" resolves outside
        // stickers_asset and the method returns before changing the row or creating anything.
        File stickersFolder = new File(context.getFilesDir(), "stickers_asset");
        File file = new File(context.getFilesDir() + "/stickers_asset/" + pack.identifier);
        if (!isInsideFolder(stickersFolder, file)) {
            Log.e(TAG, "clickData: invalid pack identifier " + pack.identifier);
            return;
        }

        // The row switches to the percent label before any task starts.
        viewHolder.add_sticker.setVisibility(View.GONE);
        viewHolder.download.setVisibility(View.GONE);
        viewHolder.text_percent.setVisibility(View.VISIBLE);

        String path = context.getFilesDir() + File.separator + pack.identifier;

        if (!file.exists()) {
            // mkdirs also creates stickers_asset when it is missing.
            file.mkdirs();
        }
        String packFolderPath = "" + file;
        List<BaseDownloadTask> tasks = new ArrayList<>();

        for (int i = 0; i < pack.getStickers().size(); i++) {

            try {
                URL url = new URL(pack.getStickers().get(i).imageFileName);
                Log.e(TAG, "clickData: " + pack.getStickers().get(i).imageFileName + " " + getFileNameFromUrl(url).split("\\.")[0]);
                // Each sticker is saved under the part of its URL file name before the first dot,
                // plus .png. Example: .../img/cat.v2.webp?s=1 gives cat.png. The Integer tag i is
                // what the listener uses to clear the pending entry.
                final BaseDownloadTask task = FileDownloader.getImpl().create(pack.getStickers().get(i).imageFileName)
                        .setPath(packFolderPath + File.separator + getFileNameFromUrl(url).split("\\.")[0] + ".png", false)
                        .setTag(i);

                tasks.add(task);
                integers.add(i);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            Log.e(TAG, "clickData: " + i + "  " + packFolderPath + File.separator + i + ".png" + "  " + pack.getStickers().get(i).imageFileName);

        }


        try {
            URL url = new URL(pack.trayImageFile);
            Log.e("trayImageFile", integers.size() + "  " + getFileNameFromUrl(url).split("\\.")[0] + "  " + getFileNameFromUrl(url));
            final BaseDownloadTask task = FileDownloader.getImpl().create(pack.trayImageFile)
                    .setPath(packFolderPath + File.separator + getFileNameFromUrl(url).split("\\.")[0] + ".png", false)
                    .setTag("try");

            tasks.add(task);
            // The tray's entry is the current list size, which is one past the last sticker entry
            // when every sticker URL was valid.
            integers.add(integers.size());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
        // Each failed task is retried once before error is reported.
        queueSet.setAutoRetryTimes(1);
        // Files download one at a time in list order, so the tray image comes last.
        queueSet.downloadSequentially(tasks);

        // The handler is registered on the FileDownloader singleton each time a download starts.
        FileDownloader.getImpl().addServiceConnectListener(new LostServiceConnectedHandler());
        queueSet.start();

    }


    /**
     * Re-encodes a downloaded file as WebP at quality 80 next to the original, replacing ".png" in
     * the name. Once the WebP is written it records the file and deletes the source; a file that
     * can't be decoded or written gets no row and stays. Any existing WebP of that name is deleted
     * first.
     */
    public static void SaveImage(String filepath, StickerPack pack) {

        Bitmap bmp = BitmapFactory.decodeFile(filepath);
        File old_file = new File(filepath);
        // Example: .../stickers_asset/p1/cat.png becomes .../stickers_asset/p1/cat.webp; every
        // ".png" in the name is replaced, not only the extension.
        String filepath_web = old_file.getParent() + File.separator + old_file.getName().replace(".png", ".webp");

        File webpFile = new File(filepath_web);

        if (webpFile.exists()) {
            Log.e("po", webpFile.exists() + ".." + webpFile.getName());

            webpFile.delete();
        }
        File old_pngfile = new File(filepath);
        try {
            final FileOutputStream fos = new FileOutputStream(webpFile);
            // A null bitmap from a failed decode makes this call throw, and the catch below turns
            // that into an early return.
            boolean written = bmp.compress(Bitmap.CompressFormat.WEBP, 80, fos);

            fos.flush();
            fos.close();
            if (!written) {
                return;
            }
        } catch (Exception e) {
            Log.e("kkjk", e.getMessage());
            e.printStackTrace();
            return;
        }


        // A row is inserted only when this pack has no row with this file name yet.
        if (SQLite.select().from(Category.class).where(Category_Table.filename.eq(webpFile.getName())).and(Category_Table.identifier.eq(pack.identifier)).queryList().size() == 0) {
            // The row keeps the pack identifier, the WebP name and its absolute path, with 0 as
            // the last value; these are the rows onBindViewHolder counts.
            new Category(pack.identifier, webpFile.getName(), webpFile.getAbsolutePath(), 0).save();
        }


        if (old_pngfile.exists()) {
            Log.e("po", old_pngfile.getAbsolutePath() + ".." + webpFile.getAbsolutePath());

            old_pngfile.delete();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending the separator
     * keeps a sibling such as stickers_asset2 from passing as inside stickers_asset. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * URL.getFile returns the path with any query, so the text after the last slash is cut at ?
     * and #. Example: /a/b/cat.png?x=1 gives cat.png; a path ending in a slash gives an empty
     * name.
     */
    public static String getFileNameFromUrl(URL url) {
        String fileName = url.getFile();
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        return name.split("\\?")[0].split("#")[0];
    }


    /**
     * Unpacks a local zip into stickers_asset/packName and records Category rows from the files of
     * a subfolder, but only while the pack has no rows yet.
     */
    private void adddData(String packName, String path) {
        if (!isInsideFolder(new File(context.getFilesDir(), "stickers_asset"),
                new File(context.getFilesDir() + "/stickers_asset/" + packName))) {
            Log.e(TAG, "adddData: invalid pack name " + packName);
            return;
        }
        // A ZipException is only logged, and the folder scan below still runs on whatever is
        // already there.
        try {
            ZipFile zipFile = new ZipFile(new File(path));
            zipFile.extractAll(context.getFilesDir() + "/stickers_asset/" + packName);
        } catch (ZipException e) {
            e.printStackTrace();
        }

        File file = new File(context.getFilesDir() + "/stickers_asset/" + packName);
        if (!file.exists()) {
            file.mkdir();
        }

        if (file.exists()) {

            File[] files = file.listFiles();

            for (int i = 0; i < files.length; i++) {
                File f = new File(files[i].getAbsolutePath());
                Log.e("folder   k", f.getAbsolutePath());

                // Entries whose path does not end in .png are treated as folders whose files
                // become the pack's stickers.
                if (!f.getAbsolutePath().endsWith(".png")) {

                    if (f.listFiles().length > 0) {
                        List<Category> categories = SQLite.select().from(Category.class).where(Category_Table.identifier.eq(packName)).queryList();
                        // Once any row exists the method returns, so at most one subfolder's files
                        // are recorded for a pack.
                        if (categories.size() > 0) {
                            return;
                        } else {
                            File[] fil = f.listFiles();
                            for (int j = 0; j < fil.length; j++) {
                                File fi = fil[j];

                                new Category(packName, fi.getName(), fi.getAbsolutePath(), 0).save();


                            }
                        }
                    }

                }

            }
        }


    }

}
