// Stand-in for the maker's ad library (sollebex.nikunj.nikads): ads are blocked; promoted apps come
// from the AdsResponce table.
package sollebex.nikunj.nikads.view.util;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.Random;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public class Util {
    public static boolean isAdBlock() {
        return true;
    }

    public static String getRandom(String[] ids) {
        return ids[new Random().nextInt(ids.length)];
    }

    public static List<AdsResponce> getallAdsApps(Context context) {
        return SQLite.select().from(AdsResponce.class).queryList();
    }
}
