/*
 * Abstract database helper that hands BaseDatabaseHelper the name, with PREFIX prepended, and the
 * version.
 */
package com.nd.hilauncherdev.db;

import android.content.Context;

public abstract class NamedDatabaseHelper extends BaseDatabaseHelper {
    private static final String PREFIX = "";

    public NamedDatabaseHelper(Context context, String name, int version) {
        super(context, PREFIX + name, version);
    }

}
