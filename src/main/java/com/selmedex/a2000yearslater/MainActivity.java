/*
 * Main screen with a toolbar, a custom spinner listing other apps, a two-page tab pager and an
 * options menu of share and external links. Choosing a spinner entry tries to launch that app,
 * then its store page, then its store URL, and resets the spinner to its first entry. Tapping the
 * spinner hides the banner of the MainFragment, and regaining window focus while the spinner is
 * shown makes it visible again. onCreate must find the views before setupTabs runs and before the
 * spinner gets its listener and adapter.
 */
package com.selmedex.a2000yearslater;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.AudioItemAdapter;
import app.main.LinksFragment;
import app.main.MainFragment;

public class MainActivity extends AppCompatActivity implements AudioItemAdapter.OnItemClickListener {

    Context context = this;

    Toolbar toolbar;

    MyCustomSpinner spinner;

    TabLayout tabLayout;

    ViewPager viewPager;
    /**
     * Created once in onCreate from the raw sound resource and exposed as a public field.
     */
    public MediaPlayer mediaPlayer;

    private SectionsPagerAdapter pagerAdapter;


    /**
     * Builds page fragments on demand: position 0 gets a new MainFragment and every other position
     * a new LinksFragment; the page count comes from the tab count passed in.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        int tabCount;

        public SectionsPagerAdapter(Context context, FragmentManager fm, int tabCount) {
            super(fm);
            this.context = context;
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Return the appropriate fragment based on the selected tab
            if (position == 0) {
                return new MainFragment();
            } else {
                return new LinksFragment();
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    @Override
    public void onSpinnerClick() {
        // Spinner taps arrive here through MyCustomSpinner.performClick, before the dropdown
        // opens, and hide the banner.
        setFragmentVisible(false);
    }

    private void setupTabs() {

        // Tabs are added before the adapter is built because the adapter's page count is read from
        // getTabCount, which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setText("Button"));
        tabLayout.addTab(tabLayout.newTab().setText("Social"));


        pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Pager swipes move the tab indicator, and the listener below moves the pager on tab taps,
        // keeping both in step.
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

    /**
     * Changes only the first MainFragment found among the attached fragments; an empty list, no
     * MainFragment or a null adView leaves everything unchanged.
     */
    private void setFragmentVisible(boolean visible) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MainFragment) {
                    MainFragment myFragment = (MainFragment) fragment;
                    if(myFragment.adView!=null)
                    myFragment.adView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityMain);

        toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);


        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just
        // before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        spinner = findViewById(IdRes.spinner);
        // Registers this activity for both spinner taps and item choices from the adapter.
        spinner.setOnItemClickListener(this);

        tabLayout = findViewById(IdRes.tabLayout);
        viewPager = findViewById(IdRes.viewPager);
        setupTabs();

        mediaPlayer = MediaPlayer.create(context, RawRes.sound);

        // Each entry carries a title, a subtitle, an icon, a package name and a store URL, in that
        // order; openApp uses the last two.
        List<AudioItem> audioItems = new ArrayList<>();
        audioItems.add(new AudioItem("Buzzer Buttons", "Free On Google Play", DrawableRes.iconBuzzerButtons, "com.dpprime.buzzersounds", "https://play.google.com/store/apps/details?id=com.dpprime.buzzersounds"));

        audioItems.add(new AudioItem("Time Warp Scan", "Free On Google Play", DrawableRes.iconTimeWarpScan, "com.facescan.timewarp.bluelinefilter.timewarpscanner.scan", "https://play.google.com/store/apps/details?id=com.facescan.timewarp.bluelinefilter.timewarpscanner.scan"));
        audioItems.add(new AudioItem("Lie Detector", "Free On Google Play", DrawableRes.iconLieDetector, "com.liedetector.truthtest.lyingprank.trueorlie.scan", "https://play.google.com/store/apps/details?id=com.liedetector.truthtest.lyingprank.trueorlie.scan"));

        audioItems.add(new AudioItem("Yes No Button", "Free On Google Play", DrawableRes.iconYesNoButton, "com.dpprime.yesnobutton", "https://play.google.com/store/apps/details?id=com.dpprime.yesnobutton"));
        audioItems.add(new AudioItem("Bruh Button", "Free On Google Play", DrawableRes.iconBruhButton, "com.selmedex.bruhbutton", "https://play.google.com/store/apps/details?id=com.selmedex.bruhbutton"));
        audioItems.add(new AudioItem("Deez Nuts Button", "Free On Google Play", DrawableRes.iconDeezNutsButton, "com.selmedex.deeznutsbutton", "https://play.google.com/store/apps/details?id=com.selmedex.deeznutsbutton"));
        audioItems.add(new AudioItem("Yeet Button", "Free On Google Play", DrawableRes.iconYeetButton, "com.dpprime.yeetbutton", "https://play.google.com/store/apps/details?id=com.dpprime.yeetbutton"));
        audioItems.add(new AudioItem("FBI Open Up Button", "Free On Google Play", DrawableRes.iconFbiButton, "com.dpapps.fbibutton", "https://play.google.com/store/apps/details?id=com.dpapps.fbibutton"));

        audioItems.add(new AudioItem("Oof Button", "Free On Google Play", DrawableRes.iconOofButton, "com.dpprime.oofbutton", "https://play.google.com/store/apps/details?id=com.dpprime.oofbutton"));
        audioItems.add(new AudioItem("Why You Always Lying Button", "Free On Google Play", DrawableRes.iconWhyYouAlwaysLying, "com.selmedex.whyyoualwayslying", "https://play.google.com/store/apps/details?id=com.selmedex.whyyoualwayslying"));
        audioItems.add(new AudioItem("Headshot Button", "Free On Google Play", DrawableRes.iconHeadshotButton, "com.selmedex.headshot", "https://play.google.com/store/apps/details?id=com.selmedex.headshot"));
        audioItems.add(new AudioItem("Lava Challenge Button", "Free On Google Play", DrawableRes.iconLavaChallenge, "com.selmedex.lava", "https://play.google.com/store/apps/details?id=com.selmedex.lava"));
        audioItems.add(new AudioItem("Game Over Button", "Free On Google Play", DrawableRes.iconGameOver, "com.selmedex.gameover", "https://play.google.com/store/apps/details?id=com.selmedex.gameover"));

        audioItems.add(new AudioItem("No Button", "Free On Google Play", DrawableRes.iconNoButton, "com.selmedex.no", "https://play.google.com/store/apps/details?id=com.selmedex.no"));

        audioItems.add(new AudioItem("Scary Button", "Free On Google Play", DrawableRes.iconScaryButton, "dpapps.com.scarybutton", "https://play.google.com/store/apps/details?id=dpapps.com.scarybutton"));
        audioItems.add(new AudioItem("Siren Head Button", "Free On Google Play", DrawableRes.iconSirenHead, "com.dpprime.sirenahead", "https://play.google.com/store/apps/details?id=com.dpprime.sirenahead"));
        audioItems.add(new AudioItem("OK Boomer Button", "Free On Google Play", DrawableRes.iconOkBoomer, "com.dpprime.okboomer", "https://play.google.com/store/apps/details?id=com.dpprime.okboomer"));
        audioItems.add(new AudioItem("My Name Is Jeff Button", "Free On Google Play", DrawableRes.iconMyNameIsJeff, "com.dpapps.mynameisjeff", "https://play.google.com/store/apps/details?id=com.dpapps.mynameisjeff"));
        audioItems.add(new AudioItem("Do You Know The Way Button", "Free On Google Play", DrawableRes.iconDoYouKnowTheWay, "com.selmedex.doyouknowtheway", "https://play.google.com/store/apps/details?id=com.selmedex.doyouknowtheway"));

        audioItems.add(new AudioItem("Punch Button", "Free On Google Play", DrawableRes.iconPunchButton, "com.selmedex.punchbutton", "https://play.google.com/store/apps/details?id=com.selmedex.punchbutton"));
        audioItems.add(new AudioItem("Money Button", "Free On Google Play", DrawableRes.iconMoneyButton, "com.selmedex.moneybutton", "https://play.google.com/store/apps/details?id=com.selmedex.moneybutton"));
        audioItems.add(new AudioItem("Liar Button", "Free On Google Play", DrawableRes.iconLiarButton, "com.selmedex.liarbutton", "https://play.google.com/store/apps/details?id=com.selmedex.liarbutton"));
        audioItems.add(new AudioItem("Ha Ha Button", "Free On Google Play", DrawableRes.iconHaHaButton, "com.selmedex.hahabutton", "https://play.google.com/store/apps/details?id=com.selmedex.hahabutton"));
        audioItems.add(new AudioItem("Seriously Button", "Free On Google Play", DrawableRes.iconSeriouslyButton, "com.selmedex.seriouslybutton", "https://play.google.com/store/apps/details?id=com.selmedex.seriouslybutton"));

        audioItems.add(new AudioItem("Yes Sir Button", "Free On Google Play", DrawableRes.iconYesSirButton, "com.dpprime.yessirbutton", "https://play.google.com/store/apps/details?id=com.dpprime.yessirbutton"));

        audioItems.add(new AudioItem("Pig Oink Button", "Free On Google Play", DrawableRes.iconPigOink, "com.selmedex.instantpigsnort", "https://play.google.com/store/apps/details?id=com.selmedex.instantpigsnort"));



        // The adapter reports choices back to this activity through onItemSelected.
        AudioItemAdapter adapter = new AudioItemAdapter(this, audioItems);
        adapter.setListener(this);
        spinner.setAdapter(adapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each handled menu id starts an activity and returns true; any other id goes to the
        // superclass.
        if (itemId == IdRes.menuShare) {
            String subject = "Subject here";
            String text = "https://play.google.com/store/apps/details?id=com.selmedex.a2000yearslater";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            // Wrapped in a chooser so the user picks the sharing app each time.
            Intent chooserIntent = Intent.createChooser(shareIntent, "Shearing Option");
            startActivity(chooserIntent);

            return true;
        } else if (itemId == IdRes.menuRate) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selmedex.a2000yearslater"));

            startActivity(goToMarket);

            return true;
        } else if (itemId == IdRes.menuMoreApps) {

            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=DPPRIME"));

            startActivity(goToMarket);

            return true;
        } else if (itemId == IdRes.menuWebsite) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/"));
            startActivity(goToMarket);

            return true;
        } else if (itemId == IdRes.menuPrivacyPolicy) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/pages/app-privacy-policy"));
            startActivity(goToMarket);

            return true;
        }

        // Unmatched items, such as the toolbar's home button, get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AudioItem audioItem) {
        openApp(audioItem);

        // Resets to the first entry after each pick.
        spinner.setSelection(0);

    }

    /**
     * Tries three targets in turn. First the launch intent for the package name, then the store
     * page built from that same name, then the store URL, or a toast when there is none.
     */
    private void openApp(AudioItem audioItem) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(audioItem.getPackageName());
            // For an app that is not installed the launch intent is null, startActivity throws,
            // and control moves to the store page below.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Store page built from the package name; if no activity can open it the next
                // catch uses the item's own store URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + audioItem.getPackageName()));
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                // Only at this last step does a null store URL matter; it produces a short toast
                // instead of a third attempt.
                if (audioItem.getStoreUrl() == null) {
                    Toast.makeText(this, StringRes.openAppError, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(audioItem.getStoreUrl()));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pairs with onSpinnerClick: once the window regains focus while the spinner is on screen,
        // as after the dropdown closes, the banner is shown again.
        if (spinner.isShown() && hasFocus) {
            setFragmentVisible(true);
        }
    }


    public void shareText(View view) {
        // Builds a plain-text share with fixed subject and body and shows it through a chooser.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Your shearing message goes here");
        startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));
    }
}
