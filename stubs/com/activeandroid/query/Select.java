// Stand-in for the ActiveAndroid ORM: starts a query of a model class's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
