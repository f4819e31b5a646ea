/*
 * Keeps one Instagram session in static fields and uses it for the story saver's API calls.
 * extract takes the cookie string of a web login, splits out csrftoken, ds_user_id and sessionid,
 * and stores all four values both in the fields and in string preferences. get sends each request
 * with the cookie string and csrf token as headers and parses the body as JSON. searchUser,
 * storyUsers and stories turn that JSON into DataObject rows. The fields start as "", so a call
 * made before a session is set is sent with empty session headers.
 */
package com.example.techhuntdevelopers.instasaver;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Instagram session (cookie string, csrf token, user id, session id) and the calls of the
 * story saver. The API's address is the system property "instagram.api" (default Instagram's).
 */
public class InstaProcess {
    /**
     * One client serves every request, so all calls share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Process-wide state read by get(); each setter replaces one value.
     */
    private static String cookies = "", csrf = "", dsUserId = "", sessionId = "";

    public static void setCookies(String value) {
        cookies = value;
    }

    public static String getCookies() {
        return cookies;
    }

    /**
     * The second argument is ignored.
     */
    public static void setCsrf(String value, Object unused) {
        csrf = value;
    }

    public static String getCsrf() {
        return csrf;
    }

    public static void setDs_user_id(String value) {
        dsUserId = value;
    }

    public static String getDs_user_id() {
        return dsUserId;
    }

    public static void setSessionId(String value) {
        sessionId = value;
    }

    public static String getSessionid() {
        return sessionId;
    }

    /**
     * No password login here: the user signs in on Instagram's own page (LoginWithInstgram).
     */
    public static String login(String user, String pass) {
        // Always throws; a session only comes from a cookie string passed to extractsetcookiinsta
        // or extractsetcookifb.
        throw new UnsupportedOperationException("sign in through the web page");
    }

    /**
     * Both entry points go through the same extract, so either login page yields the same session.
     */
    public static void extractsetcookiinsta(String cookieString, Activity activity) {
        extract(cookieString, activity);
    }

    public static void extractsetcookifb(String cookieString, Activity activity) {
        extract(cookieString, activity);
    }

    /**
     * Takes the session from a logged-in cookie string and keeps it in the prefs StartActivity reads.
     */
    private static void extract(String cookieString, Activity activity) {
        // The fields are set first because the preference writes below read the fields, not the
        // arguments.
        setCookies(cookieString);
        setCsrf(cookie(cookieString, "csrftoken"), null);
        setDs_user_id(cookie(cookieString, "ds_user_id"));
        setSessionId(cookie(cookieString, "sessionid"));
        // setStringPreference takes the value before the key; the keys are "cooki", "csrf",
        // "userid" and "sessionid".
        Helper.setStringPreference(activity, cookies, "cooki");
        Helper.setStringPreference(activity, csrf, "csrf");
        Helper.setStringPreference(activity, dsUserId, "userid");
        Helper.setStringPreference(activity, sessionId, "sessionid");
    }

    /**
     * The value of one cookie in a "name=value; name=value" string, or "".
     */
    static String cookie(String cookieString, String name) {
        // A null string falls through to "".
        if (cookieString != null) {
            for (String part : cookieString.split(";")) {
                // The limit of 2 splits only at the first '=', so " sessionid=ab=c" trims and
                // splits to name "sessionid" and value "ab=c". A part with no '=' gives one
                // element and is skipped. When a name repeats, the first match wins.
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    public static ArrayList<DataObject> searchUser(String query) throws Exception {
        // Uri.encode percent-escapes the query, so spaces or '&' in it stay inside q. Search
        // results are user objects themselves, so no wrapping key is passed.
        return users(get("users/search/?q=" + Uri.encode(query)).getJSONArray("users"), null);
    }

    /**
     * The accounts whose stories the logged-in user sees.
     */
    public static ArrayList<DataObject> storyUsers() throws Exception {
        // Each tray entry wraps its account under "user", which users() unwraps.
        return users(get("feed/reels_tray/").getJSONArray("tray"), "user");
    }

    /**
     * One account's story items: url is the image or the video, picture the image.
     */
    public static ArrayList<DataObject> stories(DataObject user) throws Exception {
        // user.id is the "pk" read in users().
        JSONArray items = get("feed/user/" + user.id + "/reel_media/").getJSONArray("items");
        ArrayList<DataObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            DataObject story = new DataObject();
            story.id = item.optString("id");
            story.username = user.username;
            // The first candidate gives the picture. A missing key throws JSONException, which
            // aborts the whole list, not just this item.
            story.picture = item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
            // Only media_type 2 marks a video; optInt gives 0 when the field is missing, so such
            // an item is treated as a photo.
            story.video = item.optInt("media_type") == 2;
            // A photo reuses its picture as url, so a story row never has a null url;
            // UserListAdapter uses a null url to tell account rows from story rows.
            story.url = story.video ? item.getJSONArray("video_versions").getJSONObject(0).getString("url") : story.picture;
            list.add(story);
        }
        return list;
    }

    private static ArrayList<DataObject> users(JSONArray array, String key) throws Exception {
        ArrayList<DataObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // With a null key each array element is the user; otherwise the user sits under that
            // key.
            JSONObject json = key == null ? array.getJSONObject(i) : array.getJSONObject(i).getJSONObject(key);
            DataObject user = new DataObject();
            // "pk" and "username" are required and throw when missing; full name and picture fall
            // back to "" through optString.
            user.id = json.getString("pk");
            user.username = json.getString("username");
            user.fullName = json.optString("full_name");
            user.picture = json.optString("profile_pic_url");
            list.add(user);
        }
        return list;
    }

    private static JSONObject get(String path) throws Exception {
        Request request = new Request.Builder()
                .url(System.getProperty("instagram.api", "https://i.instagram.com/api/v1/") + path)
                .header("Cookie", cookies)
                .header("X-CSRFToken", csrf)
                .header("User-Agent", "Instagram 10.26.0 Android")
                .build();
        // Try-with-resources closes the response and frees its connection on both the success path
        // and the failure path.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status becomes an IOException carrying the code, so callers see it as a
            // failed call rather than as JSON.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
