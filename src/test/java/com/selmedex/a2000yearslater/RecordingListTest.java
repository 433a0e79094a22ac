/*
 * Robolectric tests for the Recorded Sounds list, plus static helpers that the other recording
 * tests share. openList seeds a fresh database and one-byte files for two recordings, registers
 * their durations with the shadow media player and the metadata retriever, and then opens the app
 * as far as the list tab. rows, press, renameBox and answer read and act on the list and its
 * dialogs, and each action is followed by running the main looper.
 */
package com.selmedex.a2000yearslater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.selmedex.a2000yearslater.db.AppDatabase;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import model.AudioEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {

    /** A fresh database with "Alpha" (2 s) and "Beta" (3 s), then the app up to the "Recorded Sounds" tab. */
    static RecordingActivity openList() throws Exception {
        AppStart.freshDatabase();
        Context app = RuntimeEnvironment.getApplication();
        // Both shadows use seconds before the post-increment, so Alpha gets 2000 ms and Beta 3000
        // ms.
        int seconds = 2;
        for (String name : new String[] {"Alpha", "Beta"}) {
            File file = new File(app.getFilesDir(), name + ".3gp");
            // The one-byte file only needs to exist; the durations come from the entries
            // registered next.
            Files.write(file.toPath(), new byte[] {1});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, seconds++ * 1000 + "");
            AudioEntity entity = new AudioEntity();
            entity.setPath(file.getPath());
            entity.setName(name);
            AppDatabase.getInstance(app).soundDao().insert(entity);
        }
        MainActivity main = AppStart.main();
        main.findViewById(IdRes.openRecordingButton).performClick();
        RecordingActivity activity = AppStart.next(main, RecordingActivity.class);
        ((TabLayout) activity.findViewById(IdRes.tabLayout)).getTabAt(1).select();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> rows(Activity activity) {
        // Only child views attached to the RecyclerView are read, so the result is the laid-out
        // rows in screen order.
        RecyclerView list = activity.findViewById(IdRes.recordingsRecycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.recording_name)).getText().toString());
        }
        return names;
    }

    static void press(Activity activity, int row, int action) {
        RecyclerView list = activity.findViewById(IdRes.recordingsRecycler);
        // row is a child index of the RecyclerView, that is, a position among the laid-out rows.
        list.getChildAt(row).findViewById(action).performClick();
        idle();
    }

    static EditText renameBox() {
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's custom view panel holds the EditText as its first child.
        return (EditText) ((ViewGroup) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @After
    public void restoreExecutor() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void listRenamesAndDeletesRecordings() throws Exception {
        RecordingActivity activity = openList();
        assertEquals(List.of("Alpha", "Beta"), rows(activity));

        press(activity, 0, R.id.recording_rename);
        EditText name = renameBox();
        assertEquals("Alpha", name.getText().toString());
        // The 18-character name comes back as its first 14 characters, Recording of t, in both the
        // list and the database.
        name.setText("Recording of today");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Recording of t", "Beta"), rows(activity));
        assertEquals("Recording of t", AppDatabase.getInstance(activity).soundDao().getAll().get(0).getName());

        press(activity, 1, R.id.recording_delete);
        // The negative button keeps both rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows(activity).size());
        press(activity, 1, R.id.recording_delete);
        // The list shifts while the dialog is open; confirming still deletes Beta.
        AppDatabase.getInstance(activity).soundDao().delete(AppDatabase.getInstance(activity).soundDao().getAll().get(0));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The list ends empty: Alpha was removed directly from the database and Beta through the
        // dialog.
        assertEquals(List.of(), rows(activity));
    }

    @Test
    public void shareOffersTheFileThroughTheProvider() throws Exception {
        RecordingActivity activity = openList();
        // Sharing Beta starts a chooser wrapping a send Intent whose EXTRA_STREAM is a content URI
        // from the app's provider authority under sounds/, not a file path.
        press(activity, 1, R.id.recording_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.selmedex.a2000yearslater.provider/sounds/Beta.3gp", uri.toString());
    }
}
