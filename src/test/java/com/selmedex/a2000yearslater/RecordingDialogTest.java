/*
 * Robolectric tests for the player dialog, a RecordingFragment found under the tag RecodingDialog
 * and opened from the list that RecordingListTest.openList builds with Alpha (2 s) and Beta (3 s).
 * dialog() returns null once that fragment is gone, which is how the tests check closing. click()
 * acts on the dialog's view and then runs the main looper, and seconds() advances the looper by
 * whole seconds for playback. The tests cover play and pause, stepping between rows, closing, done
 * and delete, player release, recreation and the recording flow.
 */
package com.selmedex.a2000yearslater;

import static com.selmedex.a2000yearslater.RecordingListTest.idle;
import static com.selmedex.a2000yearslater.RecordingListTest.openList;
import static com.selmedex.a2000yearslater.RecordingListTest.press;
import static com.selmedex.a2000yearslater.RecordingListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.arch.core.executor.ArchTaskExecutor;
import app.main.RecordingListFragment;
import com.selmedex.a2000yearslater.db.AppDatabase;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingDialogTest {

    private RecordingActivity activity;

    private View dialog() {
        RecordingFragment shown = (RecordingFragment) activity.getSupportFragmentManager().findFragmentByTag("RecodingDialog");
        return shown == null ? null : shown.requireView();
    }

    private void click(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @After
    public void restoreExecutor() {
        // A null delegate brings back ArchTaskExecutor's default executor after openList's fresh
        // database.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void playerPlaysPausesStepsAndCloses() throws Exception {
        activity = openList();
        press(activity, 1, R.id.recording_play);
        assertEquals("Beta", text(R.id.title_text));
        assertEquals("00:03", text(R.id.duration_text));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.navigation_group).getVisibility());

        // Beta lasts 3 s: one second of play reads 00:01, a paused second keeps it, two more
        // seconds reach the end and reset it to 00:00, and playing again counts from zero.
        click(R.id.play_check_box);
        seconds(1);
        assertEquals("00:01", text(R.id.position_text));
        click(R.id.play_check_box);
        seconds(1);
        assertEquals("00:01", text(R.id.position_text));
        click(R.id.play_check_box);
        seconds(2);
        assertEquals("00:00", text(R.id.position_text));
        click(R.id.play_check_box);
        seconds(1);
        assertEquals("00:01", text(R.id.position_text));

        // Next on the last row keeps Beta; previous moves to Alpha with its 00:02, and previous on
        // the first row keeps Alpha.
        click(R.id.next_button);
        assertEquals("Beta", text(R.id.title_text));
        click(R.id.previous_button);
        assertEquals("Alpha", text(R.id.title_text));
        assertEquals("00:02", text(R.id.duration_text));
        click(R.id.previous_button);
        assertEquals("Alpha", text(R.id.title_text));

        click(R.id.close_button);
        assertNull(dialog());
    }

    @Test
    public void doneShowsAnInterstitialAndDeleteRemovesTheRow() throws Exception {
        activity = openList();
        press(activity, 0, R.id.recording_play);
        click(R.id.done_button);
        assertNull(dialog());
        // Done closes the dialog and logs an InterstitialAd shown message under the Ads tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("InterstitialAd shown")));

        press(activity, 0, R.id.recording_play);
        // Delete on row 0 closes the dialog and leaves only Beta in the list.
        click(R.id.delete_button);
        assertNull(dialog());
        assertEquals(List.of("Beta"), rows(activity));
    }

    @Test
    public void playersAreReleasedWhenReplacedOrClosedAndAnUnreadableFileLeavesNone() throws Exception {
        activity = openList();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // With ASSERT behaviour, any call made in a wrong state fails the test, and each
            // player created from here on is collected.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        press(activity, 0, R.id.recording_play);
        click(R.id.play_check_box);
        click(R.id.next_button);
        click(R.id.play_check_box);
        click(R.id.play_check_box);
        click(R.id.back_button);
        assertNull(dialog());
        // Play, next, play, pause and back must leave every collected player in END, that is,
        // released.
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }

        // Alpha's data source now throws IOException when it is set; toggling play twice must
        // still pass without an invalid-state assertion.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.getFilesDir() + "/Alpha.3gp"), new IOException("unreadable"));
        press(activity, 0, R.id.recording_play);
        click(R.id.play_check_box);
        click(R.id.play_check_box);
    }

    @Test
    public void doneAfterTheScreenIsRecreatedClosesThePlayer() throws Exception {
        activity = openList();
        press(activity, 0, R.id.recording_play);
        activity.recreate();
        idle();
        // recreate() replaces the Activity, so the new instance is read from the shadow's
        // controller field; the player fragment restored with it must still close on done.
        activity = (RecordingActivity) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).get();
        click(R.id.done_button);
        assertNull(dialog());
    }

    @Test
    public void recordingFlowHandsOnToTheTemporaryPlayerThatSaves() throws Exception {
        activity = openList();
        // Telling the list fragment the flow is RECORDING opens the dialog with its recording
        // layout shown.
        for (Object page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof RecordingListFragment) {
                ((RecordingListFragment) page).onFlowChanged("RECORDING", false);
            }
        }
        idle();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.recording_layout).getVisibility());
        click(R.id.record_check_box);
        seconds(1);
        assertEquals("1s", text(R.id.timer_text));
        // What the (shadowed) recorder would have written.
        Files.write(new File(activity.getCacheDir(), "recording.3gp").toPath(), new byte[] {1});
        // Stopping turns the dialog into a player for the temporary recording: the title is the
        // temporary_recording string and delete is hidden.
        click(R.id.record_check_box);

        assertEquals(activity.getString(R.string.temporary_recording), text(R.id.title_text));
        assertEquals(View.GONE, dialog().findViewById(R.id.delete_button).getVisibility());
        // Saving closes the dialog and adds a third row whose name ends in .aac, with its file in
        // the files directory.
        click(R.id.save_button);
        assertNull(dialog());
        List<String> rows = rows(activity);
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).endsWith(".aac"));
        assertEquals(activity.getFilesDir(), new File(AppDatabase.getInstance(activity).soundDao().getAll().get(2).getPath()).getParentFile());
    }
}
