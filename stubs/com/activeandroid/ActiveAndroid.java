// Stand-in for the ActiveAndroid ORM: opens the SQLite database and makes a table per model class.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(final Configuration configuration) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
                configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // the tables are made in onOpen
            }

            /** The database is a cache: a new version drops its tables, and onOpen makes them anew. */
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Unlike ActiveAndroid, whose upgrade runs the app's migration scripts and keeps
                // existing rows, this stub drops every model table.
                for (Class<? extends Model> type : configuration.modelClasses) {
                    db.execSQL("DROP TABLE IF EXISTS " + TableInfo.quote(TableInfo.of(type).name));
                }
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<? extends Model> type : configuration.modelClasses) {
                    db.execSQL(TableInfo.of(type).createSql());
                }
            }
        };
        helper.getWritableDatabase();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
