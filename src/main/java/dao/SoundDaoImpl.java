/*
 * Implements SoundDao on a RoomDatabase with three prepared-statement adapters built once in the
 * constructor, one each for insert, delete and update. Each write runs its adapter inside its own
 * transaction. getAll maps a cursor over SOUNDS into AudioEntity objects by column name.
 * getAllSounds wraps that same getAll in LiveData tied to the SOUNDS table, so plain and observed
 * reads share one mapping.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import model.AudioEntity;

public final class SoundDaoImpl implements SoundDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AudioEntity> __insertionAdapterOfAudioEntity;

    private final EntityDeletionOrUpdateAdapter<AudioEntity> __deletionAdapterOfAudioEntity;

    private final EntityDeletionOrUpdateAdapter<AudioEntity> __updateAdapterOfAudioEntity;

    public SoundDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAudioEntity = new EntityInsertionAdapter<AudioEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid: a new
                // AudioEntity with id 0 gets a fresh key, while a nonzero id is inserted as given
                // and a clash aborts with an exception.
                return "INSERT OR ABORT INTO `SOUNDS` (`id`,`PATH`,`NAME`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
                stmt.bindLong(1, value.id);
                bindText(stmt, 2, value.getPath());
                bindText(stmt, 3, value.getName());
            }
        };
        this.__deletionAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SOUNDS` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
            @Override
            public String createQuery() {
                // The same id is bound to both SET and WHERE, so the key itself never changes; an
                // entity whose id has no row updates nothing.
                return "UPDATE OR ABORT `SOUNDS` SET `id` = ?,`PATH` = ?,`NAME` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
                stmt.bindLong(1, value.id);
                bindText(stmt, 2, value.getPath());
                bindText(stmt, 3, value.getName());
                stmt.bindLong(4, value.id);
            }
        };
    }

    /**
     * Path and name may be null, and a null must go through bindNull, since bindString does not
     * take one.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
        if (text == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, text);
        }
    }

    @Override
    public void insert(final AudioEntity audio) {
        // Room rejects this blocking call inside a coroutine transaction; outside one, the write
        // gets its own transaction below.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAudioEntity.insert(audio);
            // The transaction is marked successful only after the adapter returns; if the adapter
            // throws, endTransaction in finally rolls the write back and the exception propagates.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AudioEntity audio) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAudioEntity.handle(audio);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AudioEntity audio) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfAudioEntity.handle(audio);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AudioEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SOUNDS", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop; a missing column throws instead
            // of reading the wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
            final List<AudioEntity> _result = new ArrayList<AudioEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AudioEntity _item = new AudioEntity();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // SQL NULLs become Java nulls, which AudioEntity.getDisplayName relies on to fall
                // back for unnamed sounds.
                _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are freed even when mapping throws; an empty
            // table yields an empty list.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<AudioEntity>> getAllSounds() {
        // Re-runs the same query each time the invalidation tracker reports SOUNDS changed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"SOUNDS"}, false, new Callable<List<AudioEntity>>() {
            @Override
            public List<AudioEntity> call() {
                return getAll();
            }
        });
    }

    /**
     * No type converters are needed, because every column maps to an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
