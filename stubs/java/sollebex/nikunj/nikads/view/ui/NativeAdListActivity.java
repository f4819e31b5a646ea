// Stand-in for the maker's ad library (sollebex.nikunj.nikads): lists the promoted apps stored in
// AdsResponce (icon and name); a tap opens the app's store page.
package sollebex.nikunj.nikads.view.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.aanibrothers.imedia.R;

import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.util.Util;

public class NativeAdListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<AdsResponce>(this, R.layout.nikads_item_app, Util.getallAdsApps(this)) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.nikads_item_app, parent, false);
                }
                AdsResponce app = getItem(position);
                ((TextView) view.findViewById(R.id.nikads_name)).setText(app.getName());
                Glide.with(NativeAdListActivity.this).load(app.getIcon()).into((ImageView) view.findViewById(R.id.nikads_icon));
                return view;
            }
        });
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Stored package names use "_" for ".".
        String pkg = ((AdsResponce) list.getItemAtPosition(position)).getPackagename().replace("_", ".");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
    }
}
