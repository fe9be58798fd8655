// Stand-in for the ActiveAndroid ORM: a row of its class's table, saved by its column fields.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    /** The row id, null until the model is saved or loaded. */
    Long id;

    public Model() {
    }

    /** Inserts the row, or replaces the one with the same id or the same unique group values. */
    public final void save() {
        TableInfo table = TableInfo.of(getClass());
        ContentValues values = table.values(this);
        if (id != null) {
            values.put(TableInfo.ID, id);
        }
        // A saved model's row is deleted and reinserted under CONFLICT_REPLACE, where
        // ActiveAndroid updates that row; save() also returns no id, unlike ActiveAndroid's
        // save(), which returns it.
        id = ActiveAndroid.getDatabase().insertWithOnConflict(TableInfo.quote(table.name), null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
