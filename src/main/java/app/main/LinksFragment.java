/*
 * Supplies the Social tab's view and nothing more: no state, listeners or arguments are handled in
 * code, and the view is inflated unattached so the fragment manager adds it.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selmedex.a2000yearslater.LayoutRes;

/**
 * The "Social" tab. Its button calls MainActivity.shareText through android:onClick.
 */
public class LinksFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentLinks, container, false);
    }
}
