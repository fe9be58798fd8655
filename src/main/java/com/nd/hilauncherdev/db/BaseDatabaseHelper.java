/*
 * Lets subclasses open a SQLite database by name and version alone, leaving onCreate and onUpgrade
 * to them.
 */
package com.nd.hilauncherdev.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the shop's database helpers: a database of the given name and version, opened with the
 * default cursor factory.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
