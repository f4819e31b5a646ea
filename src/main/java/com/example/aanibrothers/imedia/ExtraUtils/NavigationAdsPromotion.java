/*
 * Loads every stored AdsResponce row through DBFlow, either in query order or shuffled in place so
 * each call can return a different order.
 */
package com.example.aanibrothers.imedia.ExtraUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public class NavigationAdsPromotion {

    public static List<AdsResponce> getAppData(){

        return SQLite.select()
                .from(AdsResponce.class).queryList();

    }

    public static List<AdsResponce> getAppDataRandom(){

        List<AdsResponce> mRan=SQLite.select().from(AdsResponce.class).queryList();

        // Shuffles the queried list itself, so the caller gets the same list object in a random
        // order.
        Collections.shuffle(mRan);

        return mRan;
    }

}
