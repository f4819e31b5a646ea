package com.example.techhuntdevelopers.instasaver;

import com.example.aanibrothers.imedia.HelperUtil.AppUtils;

/**
 * The app's Application: AppUtils plus the login screens' cookie helper.
 */
public class MyApplication extends AppUtils {
    private final FBhelper helper = new FBhelper();

    public FBhelper getHelper() {
        return helper;
    }
}
