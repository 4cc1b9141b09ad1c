/*
 * Builds its view in code: a single centered TextView showing the about text, with no layout file.
 * The container argument is not used, because the fragment manager attaches the returned view.
 */
package fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.cimacloud.R;

/** The first tab: the app's welcome text. */
public class FirstTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView welcome = new TextView(inflater.getContext());
        welcome.setGravity(Gravity.CENTER);
        welcome.setText(R.string.about_text);
        return welcome;
    }
}
