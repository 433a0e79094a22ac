package com.selmedex.a2000yearslater.db;

import android.content.Context;

import dao.SoundDao;

import migration.SchemaMigration;

import persistence.DatabaseBuilders;
import persistence.ManagedDatabase;

import sqlite.SqlDatabase;

public abstract class AppDatabase  extends ManagedDatabase {
    public abstract SoundDao soundDao();

    private static AppDatabase instance;

    /**
     * Version 1 to 2 adds a nullable NAME column to SOUNDS, so existing rows read NAME as null.
     */
    static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2) {
        @Override
        public void migrate(SqlDatabase database) {
            //for sounds
            database.execute("ALTER TABLE SOUNDS  ADD COLUMN NAME TEXT");

        }
    };

    /**
     * Builds the database only on the first call; later calls return that instance and ignore
     * their context.
     */
    public static AppDatabase getInstance(Context context) {
        if (null == instance) {
            instance = DatabaseBuilders.builder(context, AppDatabase.class, "yearsbutton.db")
                    .addMigrations(MIGRATION_1_2)
                    .allowMainThreadQueries()
                    .build();

        }
        return instance;
    }



}
