/*
 * Recording screen with a back button, a promo image that opens a store page, an adaptive banner
 * and two tabbed pages for a new recording and the recorded list. onCreate registers test devices
 * before the banner request and adds the banner to its container on its first load. The pager
 * adapter creates both fragments once and always returns those same instances. showRecordedSounds
 * lets other code jump the pager to its last page.
 */
package com.selmedex.a2000yearslater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.RecordingFragment;
import app.main.RecordingListFragment;
import viewmodel.RecordingViewModel;

public class RecordingActivity extends AppCompatActivity {

    int pendingIndex = 0;

    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView backButton;
    /**
     * Built in setupTabs after the tabs exist, since its page count comes from them.
     */
    private RecordingActivity.RecordingPagerAdapter pagerAdapter;

    /**
     * Created in code rather than from the layout; it enters adContainer only after a successful
     * load.
     */
    public AdView adView;
    public LinearLayout adContainer;

    private ImageView bruhButton;

    private void onBruhClicked(View view) {
        openBruhButtonPage();
    }

    private void openBruhButtonPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selmedex.bruhbutton"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selmedex.bruhbutton"));
            startActivity(intent);
        }
    }

    SharedPreferences prefs;


    /**
     * Serves a fixed list of two fragments, so tabCount must stay at most 2 or getItem would index
     * past the list.
     */
    public class RecordingPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        int tabCount;
        List<Fragment> fragments;

        public RecordingPagerAdapter(Context context, FragmentManager fm, int tabCount) {
            // Only the current page is resumed; the other page is held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
            this.tabCount = tabCount;
            // Fragments are created once per adapter and returned as the same instances on every
            // getItem call.
            fragments = new ArrayList<>();
            fragments.add(new RecordingFragment());
            fragments.add(new RecordingListFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

    }


    private void setupTabs() {

        tabLayout.addTab(tabLayout.newTab().setText("New Recording"));
        tabLayout.addTab(tabLayout.newTab().setText("Recorded Sounds"));


        pagerAdapter = new RecordingActivity.RecordingPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Add tab selected listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityRecording);

        RecordingViewModel viewModel = new ViewModelProvider(this).get(RecordingViewModel.class);

        bruhButton = findViewById(IdRes.promoButton);
        // Method reference routes promo taps to openBruhButtonPage.
        bruhButton.setOnClickListener(this::onBruhClicked);

        adView = new AdView(this);
        adView.setAdUnitId(getString(StringRes.bannerAdUnitId));
        // Unit id and size are set before loadAd, since both are needed for the request.
        adView.setAdSize(buildAdSize());


        List<String> testDeviceIds = Arrays.asList(
                "CB5F61DACD22805585E8FD36F63375E2",
                "67334E54B0B7008691AE2F297FBA9A3A",
                "7ECDFA3EBE6024E1E4C95438BE20717F"

        );

        // Registers the listed ids as test devices before this activity's first banner request.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        adContainer = findViewById(IdRes.adContainer);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is only attached to its container the first time the listener fires
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
            }
        });

        prefs = getSharedPreferences("YeetApp", Context.MODE_PRIVATE);

        backButton = findViewById(IdRes.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button behaves like the system back action.
                onBackPressed();
            }
        });

        // Views are found before setupTabs, which uses both.
        tabLayout = findViewById(IdRes.tabLayout);
        viewPager = findViewById(IdRes.viewPager);
        setupTabs();

    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner;
     * for example 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize buildAdSize() {
        //determine the screen width to use for the ad width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);



        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void showRecordedSounds() {

        // Passes the tab count, 2, which the ViewPager clamps to its last index 1, the recorded
        // sounds page.
        viewPager.setCurrentItem(tabLayout.getTabCount());
    }
}
