// Stand-in for the ActiveAndroid ORM: starts a deletion of a model class's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
