/*
 * Lists the status files of one folder and shows them in a RecyclerView of rows, each with a
 * thumbnail and one action button. files() collects the images or the videos of a folder and sorts
 * them newest first. show() puts that list into a status_list layout and shows or hides its empty
 * text. The adapter binds each file to an item_status row and passes the tapped file to the OnPick
 * callback.
 */
package com.example.tecchhuntdevelopers.whatsappsaver.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tecchhuntdevelopers.whatsappsaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A grid of status files (thumbnail + one action button), used by the status list and the saved pages. */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {

    public interface OnPick {
        void onPick(File file);
    }

    /**
     * Kept by reference, not copied, and indexed directly by adapter position in onBindViewHolder.
     */
    private final List<File> files;
    private final String action;
    private final OnPick onPick;

    public StatusAdapter(List<File> files, String action, OnPick onPick) {
        this.files = files;
        this.action = action;
        this.onPick = onPick;
    }

    /**
     * Only the ".mp4" ending counts, in any letter case, so "clip.MP4" is a video and every other
     * file is not.
     */
    public static boolean isVideo(File file) {
        return file.getName().toLowerCase().endsWith(".mp4");
    }

    /** The images and/or videos in dir, newest first. */
    public static List<File> files(File dir, boolean images, boolean videos) {
        List<File> list = new ArrayList<>();
        // listFiles returns null when dir is not a readable directory, and the result is then an
        // empty list instead of an exception.
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                String name = file.getName().toLowerCase();
                // The conditional operator binds looser than &&, so this reads isVideo ? videos :
                // (images && name is .jpg/.jpeg/.png). With images=true and videos=false, "b.JPEG"
                // is kept, "a.mp4" is dropped and "c.gif" is dropped.
                if (isVideo(file) ? videos : images && name.matches(".+\\.(jpe?g|png)")) {
                    list.add(file);
                }
            }
        }
        // Comparing b before a sorts by lastModified in descending order, so the newest file comes
        // first.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /** Fills a status_list layout with the files, or shows emptyText when there are none. */
    public static void show(View list, List<File> files, String action, int emptyText, OnPick onPick) {
        TextView empty = list.findViewById(R.id.status_empty);
        empty.setText(emptyText);
        // The adapter is set in both cases, so an empty list gives an empty recycler under the
        // visible text.
        empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) list.findViewById(R.id.status_recycler)).setAdapter(new StatusAdapter(files, action, onPick));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = files.get(position);
        holder.thumb.setContentDescription(file.getName());
        Glide.with(holder.thumb).load(file).into(holder.thumb);
        holder.action.setText(action);
        // The lambda captures this binding's file, so a recycled holder reports the file it was
        // last bound to.
        holder.action.setOnClickListener(v -> onPick.onPick(file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final Button action;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.status_thumb);
            action = view.findViewById(R.id.status_action);
        }
    }
}
