/*
 * Shows the server address and the account state, plus a sign-in button when no one is signed in.
 * onCreateView asks the application for the config. Once baseUrl is set, onResume reads the stored
 * user again and redraws, so coming back from SignInActivity shows the new state. refreshSettings
 * must run before refreshUi, which reads user and loggedIn.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ads.DelegatingHandler;
import app.dispatch.ViewHolderTarget;

import com.app.cimacloud.Activity.SignInActivity;
import com.app.cimacloud.Models.User;
import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import screens.ScreenUtil;

/**
 * The account and the server the app talks to: once the config (DispatchTask 25) gives the base
 * URL, the stored user is read (refreshSettings) and shown (refreshUi), with a sign-in button.
 */
public class SettingsFragment extends Fragment {
    public String baseUrl;
    public User user;
    public boolean loggedIn;
    public TextView accountView;
    public TextView serverView;
    public View signInView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        accountView = root.findViewById(R.id.account_text);
        serverView = root.findViewById(R.id.server_text);
        signInView = root.findViewById(R.id.sign_in_button);
        signInView.setOnClickListener(v -> startActivity(new Intent(getActivity(), SignInActivity.class)));
        MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 25));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while baseUrl is still null, before the config has arrived.
        if (baseUrl != null) {
            refreshSettings();
            refreshUi();
        }
    }

    public void refreshSettings() {
        DelegatingHandler users = DelegatingHandler.getInstance(requireContext());
        user = users.getUser();
        // Counting as signed in needs both the stored flag and a stored user, so refreshUi can use
        // user without a null check.
        loggedIn = users.isLoggedIn() && user != null;
    }

    public void refreshUi() {
        // Returns when the view is gone, for example when a callback arrives after onDestroyView.
        if (getView() == null) return;
        serverView.setText(getString(R.string.settings_server, baseUrl));
        if (loggedIn) {
            // Falls back to the email when the user has no name.
            String name = user.getName() != null ? user.getName() : user.getEmail();
            accountView.setText(getString(user.isSubscribed() ? R.string.settings_subscribed
                    : R.string.settings_signed_in, name));
        } else {
            accountView.setText(R.string.sign_in_required);
        }
        signInView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

    public void showError(int type) {
        if (getView() == null) return;
        accountView.setText(ScreenUtil.errorText(requireContext(), type));
    }
}
