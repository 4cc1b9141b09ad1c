/*
 * Shows the latest news text and opens it in full when tapped. reload shows the progress view,
 * then either asks the application for the config, when no base URL is known yet, or requests news
 * directly. The answer comes back through showContent or showError, and both return early once the
 * view is gone. content keeps the last text shown, so a tap opens ShowNewsActivity only when there
 * is text.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dispatch.DialogHolder;
import app.dispatch.ViewHolderTarget;

import com.app.cimacloud.Activity.ShowNewsActivity;
import com.app.cimacloud.R;
import com.app.cimacloud.Utils.MyApplication;

import screens.ScreenUtil;

/**
 * The news tab: once the config (DispatchTask 27) gives the base URL, GET news shows the latest
 * item's text (DialogHolder, DispatchTask 28); the text opens ShowNewsActivity.
 */
public class NewsFragment extends Fragment {
    public String baseUrl;
    public String content;
    public View progressView;
    public TextView contentView;
    public View retryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news, container, false);
        progressView = root.findViewById(R.id.news_progress);
        contentView = root.findViewById(R.id.news_content);
        retryView = root.findViewById(R.id.news_retry);
        retryView.setOnClickListener(v -> reload());
        contentView.setOnClickListener(v -> {
            if (content != null) {
                startActivity(new Intent(getActivity(), ShowNewsActivity.class).putExtra("text", content));
            }
        });
        reload();
        return root;
    }

    public void reload() {
        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        contentView.setText(null);
        // Until baseUrl is set, every reload goes through fetchConfig, and MyApplication answers
        // from its cache after the first load.
        if (baseUrl == null) MyApplication.instance.fetchConfig(new ViewHolderTarget(this, 27));
        else loadNews();
    }

    public void loadNews() {
        ScreenUtil.get(baseUrl, "news", null, new DialogHolder(this));
    }

    public void showContent(String text) {
        if (getView() == null) return;
        content = text;
        progressView.setVisibility(View.GONE);
        // A null text is shown as the empty-list message but also leaves content null, so a tap
        // then opens nothing.
        contentView.setText(text != null ? text : getString(R.string.list_empty));
    }

    public void showError(int type) {
        if (getView() == null) return;
        // Clearing content stops a tap from opening stale text after a failed reload.
        content = null;
        progressView.setVisibility(View.GONE);
        contentView.setText(ScreenUtil.errorText(requireContext(), type));
        retryView.setVisibility(View.VISIBLE);
    }
}
