/*
 * Lists the signed-in user's watched labels, with a count above them. onCreateView asks the
 * application for the config. applyResult stores the base URL and, when a session cookie exists,
 * requests watched with it. Labels replace the adapter's contents and showWatched writes their
 * count, while an error replaces the count text. Each callback checks isReady first, because the
 * answer can arrive after the view is gone.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ads.SessionManager;
import ads.UserResult;
import app.dispatch.ViewHolderTarget;

import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import java.util.ArrayList;

import screens.ScreenUtil;

/**
 * The watched tab's list: once the config (DispatchTask 26) gives the base URL, GET watched with
 * the session Cookie fills the list, and its size is shown above it (showWatched).
 */
public class WatchedFragment extends Fragment {
    public String baseUrl;
    public ArrayAdapter<String> adapter;
    public TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_watched, container, false);
        countView = root.findViewById(R.id.watched_count);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ((ListView) root.findViewById(R.id.watched_list)).setAdapter(adapter);
        MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 26));
        return root;
    }

    public boolean isReady() {
        return isAdded() && getView() != null;
    }

    public void applyResult(UserResult config) {
        baseUrl = config.baseUrl;
        String cookie = SessionManager.getInstance(requireContext()).getSessionCookie();
        // Without a cookie nothing is fetched, and the count text keeps whatever the layout set.
        if (cookie == null) return;
        ScreenUtil.getLabels(baseUrl, "watched", cookie, new ScreenUtil.LabelsCallback() {
            @Override
            public void onLabels(ArrayList<String> labels) {
                if (!isReady()) return;
                adapter.clear();
                adapter.addAll(labels);
                // The count comes from the adapter after refilling, so three labels give
                // watched_count with 3.
                showWatched(adapter.getCount());
            }

            @Override
            public void onError(int type) {
                if (isReady()) countView.setText(ScreenUtil.errorText(requireContext(), type));
            }
        });
    }

    public void showWatched(int count) {
        // The cookie is read again, so a session that ended while the request ran shows the
        // sign-in text instead of the count.
        boolean signedIn = SessionManager.getInstance(requireContext()).getSessionCookie() != null;
        countView.setText(signedIn ? getString(R.string.watched_count, count) : getString(R.string.sign_in_required));
    }
}
