/*
 * Shows one animated GIF with Glide, hiding the spinner when the load ends either way, and puts
 * download and more-options actions in the options menu. Download writes the GIF with PRDownloader
 * to a file named after the url's last path segment, and that file's existence decides both a
 * repeat download and whether sharing is allowed. The more-options sheet toggles a DBFlow favorite
 * matched on url and type "gif", and its share buttons send the downloaded file.
 */
package com.example.aanibrothers.imedia.Activity.Gif;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.ShareImageUtils;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;

/**
 * One page of ViewGifActivity: the animated GIF at "url", its download into iMedia/gif/, the share
 * of the downloaded file and a favorite of type "gif" keyed by the url.
 */
public class ViewGifsFragment extends Fragment {

    /**
     * The download header wraps the progress circle and percent text while a download runs;
     * progress is the loading spinner over the GIF.
     */
    private View downloadHeader, progress;
    private ProgressBar progressCircular;
    private TextView downloadPercent;
    /**
     * Set only when the more-options sheet is built, and tintFavorite relies on it.
     */
    private ImageView favorite;

    /**
     * The url and position go into the arguments Bundle, so they survive the fragment being
     * recreated.
     */
    public static ViewGifsFragment newInstance(Activity activity, int position, String url) {
        ViewGifsFragment fragment = new ViewGifsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private String url() {
        return getArguments().getString("url");
    }

    /**
     * Only the url's last path segment names the file: a url ending in "/media/cat.gif" maps to
     * iMedia/gif/cat.gif, and two urls that end in the same segment map to the same file.
     */
    private File file() {
        return new File(Environment.getExternalStorageDirectory(), "iMedia/gif/" + Uri.parse(url()).getLastPathSegment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sliding_images_layout, container, false);
        // The other image view in this shared layout stays hidden; the GIF goes into
        // image_preview_simple.
        rootView.findViewById(R.id.image_preview).setVisibility(View.GONE);
        progress = rootView.findViewById(R.id.progress);
        downloadHeader = rootView.findViewById(R.id.download_header);
        progressCircular = rootView.findViewById(R.id.progress_circular);
        downloadPercent = rootView.findViewById(R.id.download_percent);
        setHasOptionsMenu(true);

        // Both callbacks return false, so Glide still puts the GIF or its error drawable into the
        // target; they only hide the spinner.
        Glide.with(this).asGif().load(url()).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into((ImageView) rootView.findViewById(R.id.image_preview_simple));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.view_photo_menus, menu);
        // This layout is shared with the photo pages, and the "original" action has no meaning for
        // a GIF.
        menu.findItem(R.id.action_original).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            download();
            return true;
        } else if (item.getItemId() == R.id.action_more) {
            moreOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void download() {
        final File file = file();
        // An existing file ends the call early, so the same url is never fetched twice into the
        // same name.
        if (file.exists()) {
            Utils.MToast(getActivity(), "Already downloaded");
            return;
        }
        downloadHeader.setVisibility(View.VISIBLE);
        // PRDownloader takes the directory and the file name separately, and both come from the
        // same File.
        PRDownloader.download(url(), file.getParent(), file.getName()).build()
                .setOnProgressListener(p -> {
                    // The long values are multiplied before dividing, so large sizes keep their
                    // precision: 512 of 2048 bytes gives 51200 / 2048 = 25. When the total is not
                    // above zero, 0 is shown.
                    int percent = p.totalBytes > 0 ? (int) (p.currentBytes * 100 / p.totalBytes) : 0;
                    // The circle stays indeterminate until the first progress report arrives.
                    progressCircular.setIndeterminate(false);
                    progressCircular.setProgress(percent);
                    downloadPercent.setText(percent + "%");
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadHeader.setVisibility(View.GONE);
                        Utils.MToast(getActivity(), file.getName() + " Download Complete");
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Every download error gets the same message and hides the header.
                        downloadHeader.setVisibility(View.GONE);
                        Utils.MToast(getActivity(), "Something Wrong in your internet");
                    }
                });
    }

    /**
     * Matches on both uri and type, so the same url saved as another type is a separate row;
     * querySingle gives null when no row matches.
     */
    private FavoriteModel savedFavorite() {
        return new Select().from(FavoriteModel.class).where(FavoriteModel_Table.uri.is(url()))
                .and(FavoriteModel_Table.type.is("gif")).querySingle();
    }

    private void tintFavorite() {
        // Queries the database on each call, so the colour follows what was just saved or deleted.
        favorite.setColorFilter(getResources().getColor(savedFavorite() != null ? R.color.colorLike : R.color.colorDivider));
    }

    private void moreOptions() {
        View sheet = getLayoutInflater().inflate(R.layout.more_option_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(sheet);

        favorite = sheet.findViewById(R.id.favorite);
        favorite.setOnClickListener(v -> {
            // Each tap toggles: an existing row is deleted, otherwise a new one is built and
            // saved.
            FavoriteModel model = savedFavorite();
            if (model != null) {
                model.delete();
                Utils.MToast(getActivity(), "Remove from favorites");
            } else {
                model = new FavoriteModel();
                // The title is the local file name even before any download; the url serves as
                // both uri and thumbnail.
                model.setTitle(file().getName());
                model.setCategory("GIF");
                model.setLanguage("");
                model.setResolution("");
                model.setUri(url());
                model.setThumb(url());
                model.setType("gif");
                model.save();
                Utils.MToast(getActivity(), "Added to favorites");
            }
            // Re-tinting after the save or delete shows the new state while the sheet stays open.
            tintFavorite();
        });
        tintFavorite();

        // Each button needs the file on disk, so the user must download before sharing.
        View.OnClickListener send = v -> {
            File file = file();
            if (!file.exists()) {
                Utils.MToast(getActivity(), "Download First!");
            } else if (v.getId() == R.id.whatsapp) {
                ShareImageUtils.shareWhatsapp(getActivity(), file);
            } else if (v.getId() == R.id.facebook) {
                ShareImageUtils.shareFacebook(getActivity(), file);
            } else if (v.getId() == R.id.instagram) {
                ShareImageUtils.shareInstagram(getActivity(), file);
            } else {
                // Any id not matched above, here the plain share button, goes to the system
                // chooser.
                ShareImageUtils.shareViaChooser(getActivity(), file);
            }
        };
        // One listener serves all four buttons and tells them apart by view id.
        for (int id : new int[]{R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.share}) {
            sheet.findViewById(id).setOnClickListener(send);
        }
        dialog.show();
    }
}
