/*
 * Answers a fixed set of URIs by building a fresh MatrixCursor on each query, keeping no state
 * between calls. Pack metadata comes from both feeds, parsed again on every query; sticker rows
 * come from Category rows in the DBFlow database. A pack appears in metadata only when
 * stickerPaths finds at least one non-.png file for it. openAssetFile serves files from the app's
 * files directory under stickers_asset, and insert, delete and update all throw.
 */
package com.example.aanibrothers.imedia.StickersLib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import com.example.aanibrothers.imedia.BuildConfig;
import com.example.aanibrothers.imedia.StickersLib.data.Category;
import com.example.aanibrothers.imedia.StickersLib.data.Category_Table;
import com.example.aanibrothers.imedia.StickersLib.model.Response;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * What WhatsApp reads of the packs the app holds (its sticker provider contract): metadata,
 * metadata/&lt;id&gt;, stickers/&lt;id&gt; and the files stickers_asset/&lt;id&gt;/&lt;file&gt;. Packs come from
 * the kept online feed (private file "sticker_packs") and the bundled newfile.json; a pack is
 * listed only when it has Category rows, and its stickers are those rows.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Any URI not added in the static block matches NO_MATCH. query and getType then throw
     * IllegalArgumentException, and openAssetFile reports the file as not found.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int METADATA = 1, METADATA_SINGLE = 2, STICKERS = 3, FILE = 4;
    /**
     * Each row added in query lists its values in this same order. A new column needs its value at
     * the same position there.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers"};

    static {
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata", METADATA);
        // "*" matches exactly one segment, so metadata/<id> gives METADATA_SINGLE with the id as
        // the last segment. A deeper path matches nothing.
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata/*", METADATA_SINGLE);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers/*", STICKERS);
        // Segment 1 is the pack identifier and segment 2 the file name; openAssetFile reads them
        // by these indexes.
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers_asset/*/*", FILE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == STICKERS) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            // Each row carries only the file name, not the full path, and an empty emoji string
            // for every sticker.
            for (String path : stickerPaths(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{new File(path).getName(), ""});
            }
            return cursor;
        }
        if (match != METADATA && match != METADATA_SINGLE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (Response feed : feeds()) {
            for (StickerPack p : feed.getStickerPacks()) {
                // For METADATA every pack qualifies; for METADATA_SINGLE only the pack whose
                // identifier equals the last segment does. Either way the pack needs stored
                // stickers. A pack listed in both feeds is added once per feed.
                if ((match == METADATA || p.identifier.equals(uri.getLastPathSegment())) && !stickerPaths(p.identifier).isEmpty()) {
                    // Takes the last path segment of trayImageFile, cuts it at the first dot and
                    // appends ".png". For example, "packs/a1/tray.icon.webp" becomes "tray.png".
                    // With no '/', lastIndexOf gives -1, so the whole string is used.
                    String tray = p.trayImageFile.substring(p.trayImageFile.lastIndexOf('/') + 1).split("\\.")[0] + ".png";
                    // The iOS link is empty, image_data_version is "1" and the no-cache flag is 0
                    // for every pack.
                    cursor.addRow(new Object[]{p.identifier, p.name, p.publisher, tray, feed.getAndroidPlayStoreLink(), "",
                            p.publisherEmail, p.publisherWebsite, p.privacyPolicyWebsite, p.licenseAgreementWebsite, "1", 0});
                }
            }
        }
        return cursor;
    }

    /**
     * Absolute paths of the pack's stored stickers (its Category rows but the .png ones).
     */
    private List<String> stickerPaths(String identifier) {
        List<String> paths = new ArrayList<>();
        for (Category category : SQLite.select().from(Category.class).where(Category_Table.identifier.eq(identifier)).queryList()) {
            // Filters by file extension, not by the row's type, so any .png row, such as a tray
            // icon, is left out of the sticker list.
            if (!category.getName().endsWith(".png")) {
                paths.add(category.getName());
            }
        }
        return paths;
    }

    /**
     * The kept online feed first, then the bundled one; a missing or broken feed is left out.
     */
    private List<Response> feeds() {
        List<Response> feeds = new ArrayList<>();
        // Pass 0 opens the kept download and pass 1 the bundled asset, so packs from the online
        // feed come first in metadata.
        for (int i = 0; i < 2; i++) {
            try (InputStream in = i == 0 ? getContext().openFileInput("sticker_packs") : getContext().getAssets().open("newfile.json")) {
                // The "\\A" delimiter makes next() return the whole stream as one token. An empty
                // stream makes next() throw NoSuchElementException, a RuntimeException, so that
                // feed is skipped.
                Response feed = new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Response.class);
                if (feed != null && feed.getStickerPacks() != null) {
                    feeds.add(feed);
                }
            } catch (IOException | RuntimeException e) {
                // not kept yet, or not a feed
            }
        }
        return feeds;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        File folder = new File(getContext().getFilesDir(), "stickers_asset");
        List<String> segments = uri.getPathSegments();
        try {
            if (MATCHER.match(uri) == FILE) {
                File file = new File(new File(folder, segments.get(1)), segments.get(2));
                // The canonical-path check refuses any segment, such as "..", that resolves
                // outside stickers_asset. Appending the separator stops a sibling folder whose
                // name merely starts with "stickers_asset" from passing.
                if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    // Serves the whole file from offset 0; UNKNOWN_LENGTH means read to the end.
                    return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
                }
            }
        } catch (IOException e) {
            // not served
        }
        // Reached for a non-FILE URI, a missing file, a path outside the folder, or an
        // IOException.
        throw new FileNotFoundException("No sticker file for " + uri);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + ".metadata";
            case METADATA_SINGLE:
                return "vnd.android.cursor.item/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + ".stickers";
            case FILE:
                // The type is chosen by extension alone; anything not ending in .png is reported
                // as webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The provider is read-only, so every write method throws.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
