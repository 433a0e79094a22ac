/*
 * Robolectric tests of the app's Room database, each run after AppStart.freshDatabase. Two tests
 * first write a version-1 SQLite file by hand. With a TEXT PATH column, the row survives the
 * upgrade with a null name. With an INTEGER column, Room's schema check throws. The third test
 * drives insert, update and delete through SoundDao and checks each change both in getAll and in
 * the LiveData from getAllSounds, using awaitLatest to pump the main looper until the observer
 * reports the expected list.
 */
package com.selmedex.a2000yearslater.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.selmedex.a2000yearslater.AppStart;
import dao.SoundDao;
import model.AudioEntity;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetInstance() throws Exception {
        AppStart.freshDatabase();
    }

    /**
     * Builds a database Room will see as version 1: SOUNDS with an id key and one PATH column of
     * pathType, holding one row. "TEXT" gives a schema that upgrades; "INTEGER" gives one that
     * fails validation.
     */
    private void makeVersion1File(String pathType) {
        // The name must be the file AppDatabase opens, or Room would make a new empty database and
        // neither migration test would see this table.
        SQLiteDatabase db = context.openOrCreateDatabase("yearsbutton.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE SOUNDS (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, PATH " + pathType + ")");
        db.execSQL("INSERT INTO SOUNDS (PATH) VALUES (?)", new Object[]{"/old.wav"});
        // Version 1 makes Room take its migration path on open; closing releases the file before
        // Room reopens it.
        db.setVersion(1);
        db.close();
    }

    @Test
    public void version1FileMigratesKeepingRowsWithoutName() {
        makeVersion1File("TEXT");
        // Room opens the file, and so migrates it, on this first query.
        List<AudioEntity> rows = AppDatabase.getInstance(context).soundDao().getAll();
        assertEquals(1, rows.size());
        assertEquals("/old.wav", rows.get(0).getFilePath());
        // Version 1 has no name column, so the kept row reads back with a null name.
        assertNull(rows.get(0).getName());
    }

    @Test
    public void fileWithOtherSoundsSchemaFailsValidation() {
        makeVersion1File("INTEGER");
        // Room checks the migrated SOUNDS table against the Sounds entity and throws when the PATH
        // type differs; the message lists the expected and found table info, of which only the
        // headings are checked.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> AppDatabase.getInstance(context).soundDao().getAll());
        assertTrue(e.getMessage(), e.getMessage().contains("SOUNDS(com.selmedex.a2000yearslater.db.Sounds).\n Expected:\n"));
        assertTrue(e.getMessage(), e.getMessage().contains("\n Found:\n"));
    }

    @Test
    public void insertRenameDeleteReachListAndObserver() throws Exception {
        SoundDao dao = AppDatabase.getInstance(context).soundDao();
        List<List<AudioEntity>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the observer stays active for the whole test
        // and each emitted list is appended to seen.
        dao.getAllSounds().observeForever(seen::add);
        // A fresh database first emits an empty list.
        awaitLatest(seen, List::isEmpty);

        AudioEntity sound = new AudioEntity();
        sound.setPath("/a.wav");
        dao.insert(sound);
        awaitLatest(seen, l -> l.size() == 1 && "/a.wav".equals(l.get(0).getPath()));
        // Reads the row back to get the id Room assigned; update and delete find the row by
        // primary key, which insert does not write into sound.
        AudioEntity row = dao.getAll().get(0);

        row.setName("Bell");
        dao.update(row);
        awaitLatest(seen, l -> l.size() == 1 && "Bell".equals(l.get(0).getName()));
        assertEquals("Bell", dao.getAll().get(0).getName());

        dao.delete(row);
        // Deleting the only row must bring the observer back to an empty list.
        awaitLatest(seen, List::isEmpty);
        assertTrue(dao.getAll().isEmpty());
    }

    // Room computes and invalidates on its own executor and posts results to the main looper.
    private static List<AudioEntity> awaitLatest(List<List<AudioEntity>> seen, Predicate<List<AudioEntity>> done)
            throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the observer about five seconds before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper, which is where the LiveData value reaches
            // the observer.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the newest list is tested, so any states passed on the way do not matter.
            if (!seen.isEmpty() && done.test(seen.get(seen.size() - 1))) {
                return seen.get(seen.size() - 1);
            }
            Thread.sleep(10);
        }
        // The message shows every list the observer got, to tell a missing emission from a wrong
        // one.
        throw new AssertionError("observer saw " + seen);
    }
}
