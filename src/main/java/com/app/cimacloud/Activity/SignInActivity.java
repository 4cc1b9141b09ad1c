/*
 * Takes the token typed into the form and sends it to loginWithGoogle once the config callback has
 * set loginDone. On success, the returned UserData is copied field by field into a User, the typed
 * token is added, the user is saved through DelegatingHandler, and the screen closes. On error,
 * the message is shown as it is.
 */
package com.app.cimacloud.Activity;

import android.os.Bundle;
import android.widget.EditText;

import ads.DelegatingHandler;
import app.api.ApiCallback;
import app.api.ApiClient;
import base.BaseActivity;
import callbacks.InterstitialCallbacks;

import com.app.cimacloud.Models.User;
import com.app.cimacloud.Models.UserData;
import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import ui.MessageHelper;

/**
 * Signs in with a Google ID token (POST google/login) once the config has set the API's base URL
 * (DispatchTask 10 sets loginDone), and stores the user.
 */
public class SignInActivity extends BaseActivity {
    public static int initState;

    public boolean loginDone;
    public EditText tokenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        tokenView = findViewById(R.id.token_input);
        findViewById(R.id.sign_in_button).setOnClickListener(v -> signIn());
        MyApplication.instance.fetchConfig(new InterstitialCallbacks(this, InterstitialCallbacks.SIGN_IN));
    }

    public void signIn() {
        String token = tokenView.getText().toString().trim();
        // Two refusals share one message call. Before the config arrives the user sees the loading
        // text; after it, an empty token gets the token-missing text.
        if (!loginDone || token.isEmpty()) {
            MessageHelper.show(this, 4, getString(loginDone ? R.string.sign_in_token_missing : R.string.loading));
            return;
        }
        ApiClient.getInstance(this).loginWithGoogle(token, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on loginWithGoogle answering with a UserData.
                UserData response = (UserData) data;
                User user = new User();
                user.setId(response.getId());
                user.setName(response.getName());
                user.setEmail(response.getEmail());
                user.setPhotoUrl(response.getPhotoUrl());
                user.setSubscribed(response.isSubscribed());
                user.setSubscribedDate(response.getSubscribedDate());
                // The stored token is the one that was sent, not a value from the response;
                // SplashScreen later reuses it for the silent login.
                user.setToken(token);
                DelegatingHandler.getInstance(SignInActivity.this).saveUser(user);
                finish();
            }

            @Override
            public void onError(String message) {
                MessageHelper.show(SignInActivity.this, 2, message);
            }
        });
    }
}
