/*
 * Room database for the sounds table that gives access to SoundDao. A single shared instance is
 * built on first request as yearsbutton.db, with the 1-to-2 migration registered and main-thread
 * queries allowed.
 */
package com.selmedex.a2000yearslater.db;

import android.content.Context;

import dao.SoundDao;

import androidx.room.migration.Migration;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase  extends RoomDatabase {
    public abstract SoundDao soundDao();

    private static AppDatabase instance;

    /**
     * Adds a nullable NAME text column, so rows that already exist get NULL for NAME.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //for sounds
            database.execSQL("ALTER TABLE SOUNDS  ADD COLUMN NAME TEXT");

        }
    };

    public static AppDatabase getInstance(Context context) {
        if (null == instance) {
            // The context is used only on the first call, and later calls return the cached
            // instance whatever context they pass.
            instance = Room.databaseBuilder(context, AppDatabase.class, "yearsbutton.db")
                    .addMigrations(MIGRATION_1_2)
                    .allowMainThreadQueries()
                    .build();

        }
        return instance;
    }



}
