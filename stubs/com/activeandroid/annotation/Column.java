// Stand-in for the ActiveAndroid ORM: marks a model field stored as a column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** What a row that repeats a unique value or group does to the row already there. */
    enum ConflictAction {
        /**
         * Only REPLACE exists here, while ActiveAndroid also has ROLLBACK, ABORT, FAIL and IGNORE
         * and defaults to FAIL.
         */
        REPLACE
    }

    /** The column name; the field's name when empty. */
    String name() default "";

    /** The column alone is unique. */
    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.REPLACE;

    ConflictAction onUniqueConflicts() default ConflictAction.REPLACE;

    /** Columns sharing a group name are unique together. */
    String[] uniqueGroups() default {};
}
