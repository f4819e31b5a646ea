/*
 * Lists the accounts whose stories the stored session can see, and offers a search screen.
 * onCreate attaches an adapter to the empty userList and starts GetStoryUsers. That task fetches
 * the accounts off the main thread, then appends them to the shared list and refreshes the adapter
 * on the main thread. A failed fetch ends the same way as an empty one: the progress bar is hidden
 * and a toast is shown.
 */
package com.example.techhuntdevelopers.instasaver;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The screen after login: the accounts whose stories the logged-in user sees, and a search action.
 */
public class UserList extends AppCompatActivity {
    /**
     * The same list object is handed to UserListAdapter, which later clears it and refills it with
     * one account's stories.
     */
    ArrayList<DataObject> userList = new ArrayList<>();
    UserListAdapter mAdapter;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.insta_stories);
        setSupportActionBar(toolbar);
        progressbar = findViewById(R.id.progressbar);
        // Stays visible until GetStoryUsers finishes.
        progressbar.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header views are passed in so the adapter can fill them when an account row is
        // tapped.
        mAdapter = new UserListAdapter(this, userList, findViewById(R.id.img_user_profile),
                findViewById(R.id.activity_main), findViewById(R.id.txt_username));
        recyclerView.setAdapter(mAdapter);
        // Started only after the adapter is attached, so onPostExecute always has an adapter to
        // notify.
        new GetStoryUsers().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is created in code with the id action_search, which onOptionsItemSelected
        // matches.
        menu.add(0, R.id.action_search, 0, R.string.insta_search).setIcon(android.R.drawable.ic_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchUserActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class GetStoryUsers extends AsyncTask<Void, Void, ArrayList<DataObject>> {
        @Override
        protected ArrayList<DataObject> doInBackground(Void... params) {
            try {
                // Runs on a background thread, because the network call cannot run on the main
                // thread.
                return InstaProcess.storyUsers();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes an empty list, so the user sees the same toast as when there
                // are no stories.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<DataObject> users) {
            progressbar.setVisibility(View.GONE);
            // The list is appended to rather than replaced, because the adapter holds this same
            // object.
            userList.addAll(users);
            mAdapter.notifyDataSetChanged();
            if (users.isEmpty()) {
                Helper.showToast(UserList.this, "Story Not Found", Toast.LENGTH_LONG);
            }
        }
    }
}
