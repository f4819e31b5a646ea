/*
 * Tests the two sign-in screens by driving their WebViewClient by hand. signIn clicks a button on
 * LoginActivity, builds the web screen it started, and feeds URLs to shouldOverrideUrlLoading. The
 * ajax login URL starts nothing; once the three cookies are set, loading the site root starts
 * UserList and stores the session as preferences. The other tests check that the Facebook OAuth
 * dialog is swapped for the login page and that a Play Store link is left to the page when no app
 * can open it.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sign-in is Instagram's page: a login sets its cookies and the WebView moves on to the next URL. */
public class LoginTest extends InstaTest {

    private void signIn(int button, Class<? extends Activity> screen) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        Intent next = started(login);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(screen, next).setup().get();
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Before any cookie exists, the login ajax URL must not start another screen.
        client.shouldOverrideUrlLoading(view, "https://www.instagram.com/accounts/login/ajax/");
        assertNull(shadowOf(web).getNextStartedActivity());

        // Sets the same three values InstaTest seeds, so preferences and the process state agree.
        for (String cookie : new String[]{"csrftoken=c1", "ds_user_id=7", "sessionid=s1"}) {
            CookieManager.getInstance().setCookie("https://www.instagram.com/", cookie);
        }
        client.shouldOverrideUrlLoading(view, "https://www.instagram.com/");
        assertEquals(UserList.class.getName(), started(web).getComponent().getClassName());
        // The keys are userid, sessionid and csrf for the single values, cooki for the whole
        // cookie header, and value for the "true" flag.
        assertEquals("7", Helper.getStringPreference(web, "userid"));
        assertEquals("s1", Helper.getStringPreference(web, "sessionid"));
        assertEquals("c1", Helper.getStringPreference(web, "csrf"));
        assertEquals(CookieManager.getInstance().getCookie("https://www.instagram.com/"), Helper.getStringPreference(web, "cooki"));
        assertEquals("true", Helper.getStringPreference(web, "value"));
    }

    @Test
    public void instagramLoginStoresTheSession() throws Exception {
        signIn(R.id.login, LoginWithInstgram.class);
    }

    @Test
    public void facebookLoginStoresTheSession() throws Exception {
        signIn(R.id.loginwithfb, LoginWithFacebook.class);
    }

    private static WebView page(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.webView);
    }

    @Test
    public void theFacebookDialogIsReplacedByTheLoginPage() {
        for (WebView view : new WebView[]{page(LoginWithInstgram.class), page(LoginWithFacebook.class)}) {
            // A true result means the client handled the URL itself by loading the Instagram login
            // page instead.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://m.facebook.com/v2.2/dialog/oauth?channel=c1"));
            assertEquals("https://www.instagram.com/accounts/login/", shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void withoutAStoreAppTheStoreLinkOpensInThePage() {
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device with no store app; a false result lets the WebView load the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView view = page(LoginWithInstgram.class);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://play.google.com/store/apps/details?id=com.instagram.android"));
    }
}
