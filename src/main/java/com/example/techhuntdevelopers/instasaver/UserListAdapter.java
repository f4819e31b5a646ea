/*
 * Shows account rows and, after an account is tapped, that account's story rows in the same list.
 * A row with a null url is an account and any other row is a story; both the texts and the click
 * action are chosen by that test. Tapping an account fills the header views and runs GetStories,
 * which replaces the shared list's contents with the stories. Tapping a story starts VideoActivity
 * or ImageActivity with its url and username.
 */
package com.example.techhuntdevelopers.instasaver;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Rows of accounts, then of the picked account's stories. Picking an account shows its picture and
 * name in the screen's header and lists its stories; picking a story opens its viewer.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.Holder> {
    private final Activity activity;
    /**
     * Shared with UserList and changed in place by GetStories, so both always see the same rows.
     */
    private final ArrayList<DataObject> list;
    private final ImageView imgUserBig;
    private final RelativeLayout viewLinear;
    private final TextView txtUsername;

    public UserListAdapter(Activity activity, ArrayList<DataObject> list, ImageView imgUserBig, RelativeLayout viewLinear, TextView txtUsername) {
        this.activity = activity;
        this.list = list;
        this.imgUserBig = imgUserBig;
        this.viewLinear = viewLinear;
        this.txtUsername = txtUsername;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final because the anonymous click listener below captures it.
        final DataObject item = list.get(position);
        Glide.with(activity).load(item.picture).into(holder.image);
        // An account shows its username over its full name. A story shows "Video" or "Photo" over
        // the account's username, which stories() copied into it.
        holder.name.setText(item.url == null ? item.username : item.video ? "Video" : "Photo");
        holder.fullName.setText(item.url == null ? item.fullName : item.username);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A story row only opens its viewer and returns, leaving the header and the list
                // as they are.
                if (item.url != null) {
                    activity.startActivity(new Intent(activity, item.video ? VideoActivity.class : ImageActivity.class)
                            .putExtra("url", item.url).putExtra("username", item.username));
                    return;
                }
                // The header is filled before the stories arrive, so it already names the account
                // while they load.
                viewLinear.setVisibility(View.VISIBLE);
                txtUsername.setText(item.username);
                Glide.with(activity).load(item.picture).into(imgUserBig);
                // Each tap starts a new task, and each task's result replaces the list when it
                // finishes.
                new GetStories().execute(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, fullName;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.img_user);
            name = view.findViewById(R.id.txt_name);
            fullName = view.findViewById(R.id.txt_full_name);
        }
    }

    private class GetStories extends AsyncTask<DataObject, Void, ArrayList<DataObject>> {
        @Override
        protected ArrayList<DataObject> doInBackground(DataObject... users) {
            try {
                return InstaProcess.stories(users[0]);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure yields an empty list, which clears the rows and shows the toast below.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<DataObject> stories) {
            // Clearing before adding replaces the account rows with the stories; the accounts are
            // no longer in the list after this.
            list.clear();
            list.addAll(stories);
            notifyDataSetChanged();
            if (stories.isEmpty()) {
                Helper.showToast(activity, "Story Not Found", Toast.LENGTH_LONG);
            }
        }
    }
}
