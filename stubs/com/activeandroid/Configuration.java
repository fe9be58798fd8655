// Stand-in for the ActiveAndroid ORM: the database's name, version and model classes.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName;
        databaseVersion = builder.databaseVersion;
        modelClasses = new ArrayList<>(builder.modelClasses);
    }

    public static class Builder {
        private final Context context;
        /**
         * Left null when never set, unlike ActiveAndroid, which falls back to the manifest's
         * AA_DB_NAME or "Application.db".
         */
        private String databaseName;
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDatabaseName(String name) {
            databaseName = name;
            return this;
        }

        public Builder setDatabaseVersion(int version) {
            databaseVersion = version;
            return this;
        }

        /** No migration scripts ship, so there is nothing to parse: the parser name is not used. */
        public Builder setSqlParser(String parser) {
            return this;
        }

        public Builder addModelClass(Class<? extends Model> type) {
            modelClasses.add(type);
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
