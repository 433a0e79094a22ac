/*
 * Builds the Button tab's view: wires its two buttons to the hosting activity's sound player and
 * to RecordingActivity, and loads an adaptive banner sized to the current screen width.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selmedex.a2000yearslater.IdRes;
import com.selmedex.a2000yearslater.LayoutRes;
import com.selmedex.a2000yearslater.MainActivity;
import com.selmedex.a2000yearslater.RecordingActivity;
import com.selmedex.a2000yearslater.StringRes;

/**
 * The "Button" tab: the big button plays MainActivity's sound, the other opens RecordingActivity.
 * MainActivity hides and shows adView.
 */
public class MainFragment extends Fragment {

    /**
     * Null until onCreateView runs; public so the host activity can toggle it.
     */
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentMain, container, false);

        // The cast ties this tab to MainActivity; requireActivity throws if the fragment is not
        // attached when the button is tapped.
        view.findViewById(IdRes.soundButton).setOnClickListener(v -> ((MainActivity) requireActivity()).mediaPlayer.start());
        view.findViewById(IdRes.openRecordingButton).setOnClickListener(
                v -> startActivity(new Intent(getContext(), RecordingActivity.class)));

        adView = view.findViewById(IdRes.bannerAdView);
        // Both the ad unit and the size must be set before loadAd, or the AdView will not load.
        adView.setAdUnitId(getString(StringRes.bannerAdUnitId));
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getContext(), getResources().getConfiguration().screenWidthDp));
        adView.loadAd(new AdRequest.Builder().build());
        return view;
    }
}
