/*
 * Lets the user type a user name, runs InstaProcess.searchUser off the main thread, and lists the
 * matches in a RecyclerView through UserListAdapter. Typing only records the text in
 * username_search. A search starts on keyboard submit or on the done action, and in both cases
 * only when the text is not empty. GetUserList shows the progress bar and fetches into its own
 * list. It then replaces the contents of searchUserList on the main thread and notifies the
 * adapter. Because clear and addAll change the list in place, the adapter's copy of the reference
 * stays current.
 */
package com.example.techhuntdevelopers.instasaver;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajts.androidmads.fontutils.FontUtils;

import java.util.ArrayList;

public class SearchUserActivity extends AppCompatActivity {

    Toolbar mToolbar;
    UserListAdapter mAdapter;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * This exact list object is handed to UserListAdapter in onCreate. Its contents are changed
     * only by clear and addAll in onPostExecute, never by assigning a new list.
     */
    ArrayList<DataObject> searchUserList = new ArrayList<>();
    MenuItem searchViewItem;
    SearchView searchview;
    /**
     * Holds the latest text typed into the search box. It starts empty, so submitting before any
     * typing starts nothing.
     */
    String username_search = "";
    private FontUtils fontUtils;
    private Typeface typeface;
    TextView txtUsername;
    ImageView imgUserBig;
    RelativeLayout viewLinear;
    ProgressBar progressbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontUtils.applyFontToToolbar(mToolbar, typeface);
        txtUsername = findViewById(R.id.txt_username);
        imgUserBig = findViewById(R.id.img_user_profile);
        viewLinear = findViewById(R.id.activity_main);
        fontUtils.applyFontToView(txtUsername, typeface);
        progressbar = findViewById(R.id.progressbar);


        mRecyclerView = findViewById(R.id.recycler_view_user_list);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter also receives the large image, the layout and the username text view, so it
        // can update the header when an item is used.
        mAdapter = new UserListAdapter(this, searchUserList, imgUserBig, viewLinear, txtUsername);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);
        searchViewItem = menu.findItem(R.id.action_search);
        // The search field opens as soon as the menu is built, so the user can type without
        // tapping the icon first.
        searchViewItem.expandActionView();
        searchview = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        // Looks up the SearchView's inner text field by its appcompat id, so its hint, text colour
        // and font can be changed directly.
        EditText editText = searchview.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        editText.setHint("Search Any UserName");
        editText.setHintTextColor(Color.WHITE);
        editText.setTextColor(Color.WHITE);
        fontUtils.applyFontToView(editText, typeface);

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchview.clearFocus();
                if (username_search.length() > 0) {
                    new GetUserList().execute();
                }
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                username_search = newText;
                // Returning false leaves the SearchView's normal suggestion handling in place.
                // This listener only copies the text.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_done) {
            if (username_search.length() > 0) {
                searchview.clearFocus();
                new GetUserList().execute();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the fade animations apply to this activity's
        // closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    class SearchViewHandle implements MenuItemCompat.OnActionExpandListener {
        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            Log.e("SearchActivity", "Search Hide");
            onBackPressed();
            return false;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return true;
        }
    }

    private class GetUserList extends AsyncTask<String, String, String> {
        String resp;
        /**
         * Starts empty so that a failed search still gives onPostExecute a list to copy. Each task
         * has its own list, so when two searches overlap, the one that finishes last decides what
         * is shown.
         */
        ArrayList<DataObject> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If searchUser throws, the list is left empty, and onPostExecute reports that as
                // not found. The shown list changes only on the main thread, in onPostExecute.
                found = InstaProcess.searchUser(username_search);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            progressbar.setVisibility(View.GONE);
            // The old results are cleared first, so a search that finds nothing leaves the list
            // empty instead of showing stale rows.
            searchUserList.clear();
            searchUserList.addAll(found);
            mAdapter.notifyDataSetChanged();

            // An empty result, whether nothing matched or the search threw, produces this toast.
            if (searchUserList.size() == 0) {
                Helper.showToast(SearchUserActivity.this, "Story Not Found", Toast.LENGTH_LONG);
            }


        }
    }
}
