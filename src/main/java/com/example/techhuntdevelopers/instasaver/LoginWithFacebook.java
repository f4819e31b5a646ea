/*
 * Shows a Facebook OAuth dialog in a WebView, watches each page the user moves to, and ends the
 * login once fBhelper.valadateCooki accepts the cookie string stored for a visited URL. onCreate
 * binds the views and calls startWebview. startWebview takes fBhelper from the application object,
 * sets up cookies and the WebView, attaches both clients, then loads the dialog. Every navigation
 * passes through WebViewClass.loginActivity, which either sends the WebView to the Instagram login
 * page or loads the URL itself and checks its cookies. WebCrome swaps the progress bar and the
 * WebView while pages load.
 */
package com.example.techhuntdevelopers.instasaver;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class LoginWithFacebook extends AppCompatActivity {
    private WebView mWebview;
    private ProgressBar progressBar;
    String TAG = "LoginWithFB";
    /**
     * Created while the activity is being constructed, before onCreate. It only keeps the activity
     * reference; the view fields it uses are read when progress events arrive, by which time
     * onCreate has set them.
     */
    private WebCrome WebCromeClass = new WebCrome(this);
    private FBhelper fBhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_facebook);
        mWebview = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        startWebview();

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void startWebview() {
        // fBhelper must be set before any navigation, because loginActivity reads it through the
        // activity reference on every URL that is not the channel URL.
        fBhelper = ((MyApplication) getApplication()).getHelper();
        fBhelper.createCookiManger(this);
        this.mWebview.getSettings().setJavaScriptEnabled(true);
        this.mWebview.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets this WebView store cookies set by hosts other than the page's own. The login
            // moves between Facebook and Instagram pages, and the Instagram cookies read later
            // must survive that.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.mWebview, true);
            this.mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // This setting is touched only below API 18 (JELLY_BEAN_MR2).
            this.mWebview.getSettings().setSavePassword(false);
        }
        // Both clients are attached before loadUrl, so the first load and every redirect after it
        // already pass through them.
        this.mWebview.setWebViewClient(new WebViewClass(this));
        this.mWebview.setWebChromeClient(WebCromeClass);
        this.mWebview.loadUrl(" https://www.facebook.com/dialog/oauth?client_id=YOUR_FACEBOOK_APP_ID&redirect_uri=https%3A%2F%2Fwww.instagram.com%2Faccounts%2Fsignup%2F&state=%7B%22fbLoginKey%22%3A%22YOUR_FB_LOGIN_KEY%22%2C%22fbLoginReturnURL%22%3A%22%2F%22%7D&scope=email&response_type=code%2Cgranted_scopes");


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class WebViewClass extends WebViewClient {
        LoginWithFacebook authWithFacebookActivity;

        private WebViewClass(LoginWithFacebook authWithFacebookActivity) {
            this.authWithFacebookActivity = authWithFacebookActivity;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        private boolean loginActivity(WebView view, String url) {
            String cookies;
            Log.e("webstring", url);
            // The Facebook channel URL is not followed. The WebView is sent to the Instagram login
            // page instead.
            if (url.contains("https://m.facebook.com/v2.2/dialog/oauth?channel")) {
                Log.e("webstring", "elseif" + url);
                view.loadUrl("https://www.instagram.com/accounts/login/");
                return true;
            }
            Log.e("webstring", "else" + url);
            view.loadUrl(url);
            // The cookie string is read as soon as loadUrl returns. loadUrl does not wait for the
            // page, so the string holds whatever the store already has for this URL. Cookies from
            // this response therefore show up on a later navigation.
            cookies = CookieManager.getInstance().getCookie(url);
            Log.e(TAG, "cookie received");
            // On acceptance, the cookies go to InstaProcess and loading stops. The string "true"
            // is saved under "value", the preference StartActivity reads into loginValue. This
            // activity then closes and UserList opens.
            if (authWithFacebookActivity.fBhelper.valadateCooki(cookies)) {
                InstaProcess.extractsetcookifb(cookies, LoginWithFacebook.this);
                view.stopLoading();
                Helper.setStringPreference(LoginWithFacebook.this, "true", "value");
                finish();
                Intent intent = new Intent(authWithFacebookActivity.getApplicationContext(), UserList.class);
                startActivity(intent);
                finish();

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
        LoginWithFacebook authWithFacebookActivity = null;

        private WebCrome(LoginWithFacebook authWithFacebookActivity) {
            this.authWithFacebookActivity = authWithFacebookActivity;
        }

        /**
         * The WebView stays hidden until a load reports 100. For example, 40 shows the spinner and
         * hides the page, and 100 reverses both.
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
