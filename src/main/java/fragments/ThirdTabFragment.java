/*
 * Hosts a WatchedFragment in its layout's child container. It uses the child fragment manager, so
 * the nested fragment follows this tab's lifecycle.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.cimacloud.R;

/** The watched tab: holds a WatchedFragment. */
public class ThirdTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After recreation the child manager restores the old WatchedFragment, so adding one only
        // when the container is empty avoids stacking a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.child_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.child_container, new WatchedFragment()).commit();
        }
    }
}
