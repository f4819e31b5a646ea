package com.example.techhuntdevelopers.instasaver;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Cookie handling of the WebView logins.
 */
public class FBhelper {

    public void createCookiManger(Activity activity) {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * A cookie string is a logged-in one when it holds a session id and the user's id.
     */
    public boolean valadateCooki(String cookies) {
        return !TextUtils.isEmpty(InstaProcess.cookie(cookies, "sessionid"))
                && !TextUtils.isEmpty(InstaProcess.cookie(cookies, "ds_user_id"));
    }
}
