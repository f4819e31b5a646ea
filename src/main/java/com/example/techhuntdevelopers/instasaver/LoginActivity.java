/*
 * Decides where a user goes when the login screen opens, and turns a login result into stored
 * session values. At start-up, a saved flag equal to "true" reloads the cookie, CSRF, user id and
 * session id from preferences into InstaProcess and jumps straight to UserList. Otherwise two
 * buttons lead to the Instagram or Facebook login screens. The inner AsyncTask calls
 * InstaProcess.login in the background, and on success saves those same four values under the same
 * keys, which is what lets a later launch skip this screen.
 */
package com.example.techhuntdevelopers.instasaver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {
    Button loginbtn;
    Button fbloginbtn;
    ProgressDialog progress;
    /**
     * struname and strpass are the inputs the background task reads; response is written in
     * doInBackground and read in onPostExecute on the UI thread.
     */
    String struname, strpass, response;
    String loginValue;
    /**
     * One shared field, reused by both buttons and the auto-login path.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        loginbtn = findViewById(R.id.login);
        fbloginbtn = findViewById(R.id.loginwithfb);
        // Only the exact string "true" under key "value" triggers the session restore below.
        loginValue = Helper.getStringPreference(this, "value");
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting the next screen removes this one from the back stack,
                // so Back does not return here.
                intent = new Intent(LoginActivity.this, LoginWithInstgram.class);
                startActivity(intent);
                finish();


            }
        });

        fbloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(LoginActivity.this, LoginWithFacebook.class);
                startActivity(intent);
                finish();
            }
        });
        // These keys match the ones written in case 0 of onPostExecute.
        if (loginValue.equals("true")) {
            InstaProcess.setCookies(Helper.getStringPreference(this, "cooki"));
            InstaProcess.setCsrf(Helper.getStringPreference(this, "csrf"), null);
            InstaProcess.setDs_user_id(Helper.getStringPreference(this, "userid"));
            InstaProcess.setSessionId(Helper.getStringPreference(this, "sessionid"));
            intent = new Intent(this, UserList.class);
            finish();
            startActivity(intent);

        }
    }

    /**
     * Shows an indeterminate "Loading..." dialog, logs in off the UI thread, then maps the text
     * result to a toast or navigation.
     */
    private class Login extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(LoginActivity.this);
            progress.setMessage("Loading...");
            progress.setIndeterminate(true);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Exceptions are printed and swallowed, and null is always returned, so
                // onPostExecute works from the response field rather than from str.
                response = InstaProcess.login(struname, strpass);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            try {
                progress.dismiss();
                // "1.0.1" is neither "true" nor "false", so result stays -1 and the default
                // message is shown after this one.
                if (response.equals("1.0.1")) {
                    Helper.showToast(LoginActivity.this, "User not found", Toast.LENGTH_LONG);
                }

                Log.e("str", response);
                Log.e("hash", "" + response.hashCode());

                // 0 = login accepted, 1 = wrong credentials, -1 = anything else
                int result = -1;
                if (response.equals("true")) {
                    Log.e("ture", "sucess" + response);
                    result = 0;
                } else if (response.equals("false")) {
                    result = 1;
                }

                // For example, response "false" gives result 1 and the incorrect-credentials
                // toast.
                switch (result) {
                    case 0:
                        // The arguments are value first, then key.
                        Helper.setStringPreference(LoginActivity.this, InstaProcess.getCookies(), "cooki");
                        Helper.setStringPreference(LoginActivity.this, InstaProcess.getCsrf(), "csrf");
                        Helper.setStringPreference(LoginActivity.this, InstaProcess.getDs_user_id(), "userid");
                        Helper.setStringPreference(LoginActivity.this, InstaProcess.getSessionid(), "sessionid");
                        Log.e("cooki", "length " + InstaProcess.getCookies().length());
                        // The values are saved in any case, but the user moves on only if the
                        // cookie string is non-empty and contains "sessionid".
                        if (!TextUtils.isEmpty(InstaProcess.getCookies())) {
                            if (InstaProcess.getCookies().contains("sessionid")) {
                                Helper.showToast(LoginActivity.this, "Login Successfull", Toast.LENGTH_LONG);
                                Intent intent = new Intent(LoginActivity.this, UserList.class);
                                finish();
                                startActivity(intent);
                            }
                        }
                        // Returning ends onPostExecute here, so nothing after the switch runs.
                        return;
                    case 1:
                        Helper.showToast(LoginActivity.this, "Incorrect Username or Password", Toast.LENGTH_LONG);
                        return;
                    default:
                        Log.e("defalut", "wrong");
                        Helper.showToast(LoginActivity.this, "\"Problem occured! Try login/access using Instagram app and then try again\"", Toast.LENGTH_LONG);
                        break;
                }
            } catch (Exception e) {
                // Any exception raised while handling the response ends up here and shows the same
                // generic message as the default case.
                Log.e("catch", "wrong");
                Helper.showToast(LoginActivity.this, "\"Problem occured! Try login/access using Instagram app and then try again\"", Toast.LENGTH_LONG);
                Log.e("end", "wrong");
                Helper.showToast(LoginActivity.this, "\"Problem occured! Try login/access using Instagram app and then try again\"", Toast.LENGTH_LONG);
            }
        }
    }
}
