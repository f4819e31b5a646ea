/*
 * Shows the Instagram login page in a WebView and ends the login once fBhelper.valadateCooki
 * accepts the cookie string stored for a visited URL. The cookies are handed to
 * InstaProcess.extractsetcookiinsta. onCreate binds the views and calls startWebview. startWebview
 * fetches fBhelper from the application, sets up cookies and the WebView, attaches both clients,
 * and loads the login page. Every navigation goes through WebViewClass.loginActivity, which has
 * three branches: a Play Store link, a Facebook channel URL, or any other URL, which it loads
 * itself before checking its cookies. WebCrome hides the WebView behind the progress bar until a
 * load reaches 100.
 */
package com.example.techhuntdevelopers.instasaver;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class LoginWithInstgram extends AppCompatActivity {
    private WebView mWebview;
    private ProgressBar progressBar;
    String TAG = "LoginWithINSTA";
    /**
     * Built during construction. It keeps only the activity; the progress bar and WebView fields
     * are read later, in onProgressChanged, after onCreate has assigned them.
     */
    private WebCrome WebCromeClass = new WebCrome(this);
    private FBhelper fBhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_instgram);
        mWebview = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        startWebview();

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void startWebview() {
        // Must happen before the first navigation, since the last branch of loginActivity reads
        // fBhelper through authWithInstaActivity.
        fBhelper = ((MyApplication) getApplication()).getHelper();
        fBhelper.createCookiManger(this);
        this.mWebview.getSettings().setJavaScriptEnabled(true);
        this.mWebview.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows cookies from hosts other than the current page's, so cookies set on Facebook
            // pages during a login stay in the store next to Instagram's.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.mWebview, true);
            this.mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.mWebview.getSettings().setSavePassword(false);
        }

        // The clients are attached before loadUrl so the login page's own redirects already reach
        // shouldOverrideUrlLoading.
        this.mWebview.setWebViewClient(new WebViewClass(this));
        this.mWebview.setWebChromeClient(WebCromeClass);
        this.mWebview.loadUrl("https://www.instagram.com/accounts/login/");

    }

    private class WebViewClass extends WebViewClient {
        LoginWithInstgram authWithInstaActivity;

        private WebViewClass(LoginWithInstgram authWithInstaActivity) {
            this.authWithInstaActivity = authWithInstaActivity;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        private boolean loginActivity(WebView view, String url) {
            String cookies;
            Log.e("webstring", url);
            // A link to the Instagram app's store page is not loaded. It is passed to the Play
            // Store app through a market: URI, and the method then returns true. With no app for
            // market: URIs the WebView loads the page itself.
            if (url.contains("play.google.com/store/apps/details?id=com.instagram.android")) {
                Log.e("webstring", "if" + url);
                Log.e(TAG,"first_if");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                Log.e(TAG, "play.google.com/store/apps/details?id=com.instagram.android");

            }
            else if (url.contains("https://m.facebook.com/v2.2/dialog/oauth?channel")) {
                Log.e("webstring", "elseif" + url);
                view.loadUrl("https://www.instagram.com/accounts/login/");
                return true;
            }
            else {
                Log.e("webstring", "else" + url);
                view.loadUrl(url);
                // The cookies are read right after loadUrl has started, not after it finishes. The
                // check therefore sees what the store already held for this URL, and cookies set
                // by this response appear on a later navigation.
                cookies = CookieManager.getInstance().getCookie(url);
                Log.e(TAG, "cookie received");
                // When the cookies are accepted, they go to InstaProcess and loading stops. "true"
                // is stored under "value", the preference StartActivity reads into loginValue.
                // UserList then replaces this activity.
                if (authWithInstaActivity.fBhelper.valadateCooki(cookies)) {
                    InstaProcess.extractsetcookiinsta(cookies, LoginWithInstgram.this);
                    view.stopLoading();
                    Helper.setStringPreference(LoginWithInstgram.this, "true", "value");
                    finish();
                    Intent intent = new Intent(authWithInstaActivity.getApplicationContext(), UserList.class);
                    startActivity(intent);
                    finish();

                }

            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e(TAG, "onReceivedError");

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("should1", "first");
                return loginActivity(view, request.getUrl().toString());
            }
            return true;
        }

        @Deprecated
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("should2", "second");
            return loginActivity(view, url);
        }
    }
    private class WebCrome extends WebChromeClient {
        LoginWithInstgram authWithInstaActivity = null;

        private WebCrome(LoginWithInstgram authWithInstaActivity) {
            this.authWithInstaActivity = authWithInstaActivity;
        }

        /**
         * For example, a report of 60 keeps the spinner on and the WebView gone. Only 100 brings
         * the page back into view.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
                return;
            }
            progressBar.setVisibility(View.GONE);
            mWebview.setVisibility(View.VISIBLE);
        }
    }

}
