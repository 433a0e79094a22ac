/*
 * Robolectric tests for the main screen, each working on the Activity that AppStart.main() returns
 * in start. Setup registers the raw sound with the shadow MediaPlayer and collects every player
 * the app creates. Tests then click views, tabs, spinner rows and toolbar items, and check the
 * resulting state or the Intents started, read one at a time through next().
 */
package com.selmedex.a2000yearslater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.main.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Filled by the create listener set in start, so a test can find the player that is playing
     * without a reference from the app.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity main;

    @Before
    public void start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The shadow MediaPlayer needs MediaInfo for each data source it plays; the raw sound's
        // android.resource URI, built from the package name, gets 500 ms of length and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + RawRes.sound),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main = AppStart.main();
    }

    private Intent next() {
        // Removes and returns the next recorded started Intent, or null when none is left, so
        // consecutive calls see launches one after another.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the spinner and clicks the drop-down row at position, as a user would. */
    private void pick(int position) {
        main.spinner.performClick();
        // The drop-down appears as a PopupWindow that Robolectric tracks on the application
        // shadow; its content view is the ListView of rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // The assertion that follows checks that the popup closed, which shows the click was taken
        // as a selection.
        list.getAdapter().getView(position, null, list).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void tabsAndPagerMoveTogether() {
        assertEquals("Button", main.tabLayout.getTabAt(0).getText());
        assertEquals("Social", main.tabLayout.getTabAt(1).getText());
        assertEquals(2, main.viewPager.getAdapter().getCount());
        main.tabLayout.getTabAt(1).select();
        assertEquals(1, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(0);
        assertEquals(0, main.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void buttonTabPlaysSoundAndOpensRecording() {
        main.findViewById(IdRes.soundButton).performClick();
        // Exactly one of the collected players is playing after the sound button is clicked.
        assertEquals(1, players.stream().filter(MediaPlayer::isPlaying).count());
        main.findViewById(IdRes.openRecordingButton).performClick();
        assertEquals(RecordingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void socialTabShareButtonOpensChooser() {
        main.tabLayout.getTabAt(1).select();
        // Fragment 1 is taken as the Social page; its root's first child is the share button,
        // which starts a chooser wrapping a send Intent.
        ViewGroup links = (ViewGroup) main.getSupportFragmentManager().getFragments().get(1).requireView();
        links.getChildAt(0).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Your shearing message goes here", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void spinnerPicksOpenStorePagesAndBannerFollowsIt() {
        SpinnerAdapter adapter = main.spinner.getAdapter();
        // The adapter holds 26 entries: row 0 renders its name with a second line of text, and the
        // last, index 25, is an AudioItem.
        assertEquals(26, adapter.getCount());
        TextView first = (TextView) adapter.getView(0, null, main.spinner);
        assertEquals("Buzzer Buttons\nFree On Google Play", first.getText().toString());
        assertEquals("Pig Oink Button", ((AudioItem) adapter.getItem(25)).getName());

        View banner = ((MainFragment) main.getSupportFragmentManager().getFragments().get(0)).adView;
        // Fragment 0 holds the banner in adView. Picking row 3 hides the banner, opens that app's
        // store page and sets the spinner back to row 0; the banner shows again once the window
        // regains focus, simulated by calling onWindowFocusChanged(true).
        pick(3);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(STORE + "com.dpprime.yesnobutton", next().getDataString());
        assertEquals(0, main.spinner.getSelectedItemPosition());
        main.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void installedAppIsLaunchedInsteadOfStorePage() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.selmedex.bruhbutton";
        info.activityInfo.name = "com.selmedex.bruhbutton.Main";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.selmedex.bruhbutton");
        // A launcher ResolveInfo for that package makes the package manager report it as
        // installed, so picking row 4 starts its launcher Activity rather than a store page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launcher, info);
        pick(4);
        assertEquals("com.selmedex.bruhbutton.Main", next().getComponent().getClassName());
    }

    @Test
    public void menuItemsOpenTheirIntents() {
        Menu menu = main.toolbar.getMenu();
        assertEquals(5, menu.size());
        // Item 0 shares through a chooser; items 1 to 4 each open an ACTION_VIEW Intent for
        // pages[i], where i is the item index minus one.
        shadowOf(main).clickMenuItem(menu.getItem(0).getItemId());
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        String[] pages = {STORE + "com.selmedex.a2000yearslater", "https://play.google.com/store/apps/developer?id=DPPRIME",
                "https://studio.example/", "https://studio.example/pages/app-privacy-policy"};
        for (int i = 0; i < pages.length; i++) {
            shadowOf(main).clickMenuItem(menu.getItem(i + 1).getItemId());
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
    }
}
