/*
 * Robolectric tests for the recording screen, opened from the main screen through open(), with the
 * microphone shadowed by a source that always returns samples of 1000. press() clicks a view and
 * then advances the main looper by whole seconds, so timers, recording and playback move in step
 * with the test. The tests follow a recording through stop, playback, saving to the files
 * directory and the database, and the list that shows it, plus the automatic stop, discard and a
 * refused permission.
 */
package com.selmedex.a2000yearslater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.selmedex.a2000yearslater.db.AppDatabase;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import model.AudioEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import viewmodel.RecordingViewModel;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The recording sits in the cache directory as recording.wav until it is saved or discarded.
     */
    private final File recording = new File(app.getCacheDir(), "recording.wav");

    /** A fresh database whose work runs at once; the microphone hears a steady 1000. */
    @Before
    public void setUp() throws Exception {
        AppStart.freshDatabase();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // A null delegate restores ArchTaskExecutor's default executor, so the delegate installed
        // with the fresh database does not carry into later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private RecordingActivity open(boolean granted) {
        if (granted) {
            // The grant must come before the Activity starts; without it a record press asks for
            // the permission instead.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        MainActivity main = AppStart.main();
        main.findViewById(IdRes.openRecordingButton).performClick();
        return AppStart.next(main, RecordingActivity.class);
    }

    private static void press(Activity activity, int id, int seconds) {
        View view = activity.findViewById(id);
        // The view reports pressed only for the length of the click, as under a finger tap.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Runs posted work and timers due within the given seconds; 0 runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void recordingScreenTabsBannerPromoAndBack() {
        RecordingActivity activity = open(true);
        TabLayout tabs = activity.findViewById(IdRes.tabLayout);
        ViewPager pager = activity.findViewById(IdRes.viewPager);
        assertEquals("New Recording", tabs.getTabAt(0).getText());
        assertEquals("Recorded Sounds", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
        ViewGroup banner = activity.findViewById(IdRes.adContainer);
        // The container's first child is the Activity's adView, and after a load and an idle it
        // still holds exactly one child.
        assertEquals(activity.adView, banner.getChildAt(0));
        activity.adView.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());

        // The promo button opens another app's store page, and the back button finishes the
        // Activity.
        press(activity, IdRes.promoButton, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.selmedex.bruhbutton", store.getDataString());
        press(activity, IdRes.backButton, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordStopPlayAndSave() throws Exception {
        RecordingActivity activity = open(true);
        RecordingViewModel model = new ViewModelProvider(activity).get(RecordingViewModel.class);
        press(activity, R.id.record_check_box, 3);
        // Three seconds of recording read 00:03, and the amplitude equals the constant 1000 from
        // the shadowed microphone.
        assertEquals("00:03", text(activity, R.id.timer_text));
        assertEquals(1000, (int) model.getAmplitude().getValue());
        assertTrue(shown(activity, R.id.visualizer));

        press(activity, R.id.record_check_box, 0);
        assertFalse(shown(activity, R.id.record_check_box));
        assertTrue(shown(activity, R.id.play_check_box) && shown(activity, R.id.save_button) && shown(activity, R.id.discard_button));
        try (RandomAccessFile wav = new RandomAccessFile(recording, "r")) {
            // Bytes 40 to 43 of the 44-byte WAV header hold the data size little-endian; readInt
            // reads big-endian, hence reverseBytes.
            wav.seek(40);
            // With reads at 0, 0.1, ..., 3.0 s, the data size checked next is 31 × 4,410 × 2 =
            // 273,420 bytes.
            assertEquals(wav.length() - 44, Integer.reverseBytes(wav.readInt()));
            // 16-bit samples of 0.1 s read at 0, 0.1, ..., 3.0 s
            assertEquals(31 * 4_410 * 2, wav.length() - 44);
        }

        String path = recording.getPath();
        // The recording's path gets 3,000 ms of media info for the shadow player and a duration of
        // 3000 for the metadata retriever, matching the three seconds recorded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // After one second the duration reads 00:03 and the position 00:01; two more seconds end
        // playback and restore ic_play, and a further press starts from zero, so the position is
        // 00:01 again.
        press(activity, R.id.play_check_box, 1);
        assertTrue(model.getPlayer().isPlaying());
        assertEquals("00:03", text(activity, R.id.duration_text));
        assertEquals("00:01", text(activity, R.id.seek_time_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ImageView playIcon = activity.findViewById(R.id.play_icon);
        assertEquals(R.drawable.ic_play, shadowOf(playIcon.getDrawable()).getCreatedFromResId());
        press(activity, R.id.play_check_box, 1);
        assertEquals("00:01", text(activity, R.id.seek_time_text));

        // Saving moves the file to the files directory as My Sound 1.wav, stores its path in the
        // first database row, closes the latest dialog and turns the pager to tab 1.
        press(activity, R.id.save_button, 1);
        File saved = new File(app.getFilesDir(), "My Sound 1.wav");
        assertTrue(saved.exists() && !recording.exists());
        List<AudioEntity> rows = AppDatabase.getInstance(app).soundDao().getAll();
        assertEquals(saved.getPath(), rows.get(0).getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ViewPager) activity.findViewById(IdRes.viewPager)).getCurrentItem());

        // In the list, row 0's play button opens the RecordingFragment tagged RecodingDialog,
        // titled with the file name; the rename box shows the same name.
        RecordingListTest.press(activity, 0, R.id.recording_play);
        RecordingFragment player = (RecordingFragment) activity.getSupportFragmentManager().findFragmentByTag("RecodingDialog");
        assertEquals("My Sound 1.wav", ((TextView) player.requireView().findViewById(R.id.title_text)).getText().toString());
        player.dismiss();
        RecordingListTest.press(activity, 0, R.id.recording_rename);
        assertEquals("My Sound 1.wav", RecordingListTest.renameBox().getText().toString());
    }

    @Test
    public void withoutAnAdSavingTakesTheNextNumberAndClosesTheProgress() {
        // With no active network, and one database row already naming My Sound 1.wav though no
        // such file exists, saving takes number 2, adds a second row and still closes the progress
        // dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AudioEntity earlier = new AudioEntity();
        earlier.setPath(new File(app.getFilesDir(), "My Sound 1.wav").getPath());
        AppDatabase.getInstance(app).soundDao().insert(earlier);
        RecordingActivity activity = open(true);
        press(activity, R.id.record_check_box, 1);
        press(activity, R.id.record_check_box, 0);
        press(activity, R.id.save_button, 0);
        assertTrue(new File(app.getFilesDir(), "My Sound 2.wav").exists());
        assertEquals(2, AppDatabase.getInstance(app).soundDao().getAll().size());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
    }

    @Test
    public void recordingStopsByItselfAtTheLimitAndDiscardResets() {
        RecordingActivity activity = open(true);
        // Left running for 60 seconds, recording stops by itself: the box is unchecked and save
        // shows, and the file length stays the same over five more seconds.
        press(activity, R.id.record_check_box, 60);
        assertFalse(((CheckBox) activity.findViewById(R.id.record_check_box)).isChecked());
        assertTrue(shown(activity, R.id.save_button));
        long length = recording.length();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(length, recording.length());

        // Discard deletes the temporary file, brings back the record box, hides save and play, and
        // writes no database row.
        press(activity, R.id.discard_button, 0);
        assertFalse(recording.exists());
        assertTrue(shown(activity, R.id.record_check_box));
        assertFalse(shown(activity, R.id.save_button) || shown(activity, R.id.play_check_box));
        assertTrue(AppDatabase.getInstance(app).soundDao().getAll().isEmpty());
    }

    @Test
    public void withoutThePermissionRecordAsksAndRecordsNothing() {
        RecordingActivity activity = open(false);
        // Without the grant, a record press asks for RECORD_AUDIO with request code 1 and records
        // nothing: no file, no timer, and the record box stays.
        press(activity, R.id.record_check_box, 2);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(recording.exists());
        assertTrue(shown(activity, R.id.record_check_box));
        assertFalse(shown(activity, R.id.timer_text));
    }
}
