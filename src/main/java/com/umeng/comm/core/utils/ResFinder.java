/*
 * Looks up resources by type and name at run time with Resources.getIdentifier, in the package of
 * the context stored by init, then turns the id into a string, drawable or colour. init has to run
 * first; until then every lookup sees id 0 and falls back to the name itself for strings, null for
 * drawables and 0 for ids and colours.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the app's resources by name, so the SDK code does not depend on the app's R class.
 */
public final class ResFinder {

    private static Context context;

    private ResFinder() {
    }

    public static void init(Context appContext) {
        // The application context is kept where there is one, so this static field does not keep
        // an Activity alive.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext()
                : appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the id of the named resource, or 0 when there is none (or no context yet).
     */
    public static int getResourceId(ResType type, String name) {
        if (context == null) {
            return 0;
        }
        // getIdentifier also returns 0 for an unknown name, so callers cannot tell a missing
        // resource from a missing init.
        return context.getResources().getIdentifier(name, type.toString(), context.getPackageName());
    }

    public static int find(ResType type, String name) {
        return getResourceId(type, name);
    }

    public static int getId(String name) {
        return getResourceId(ResType.ID, name);
    }

    public static int getLayout(String name) {
        return getResourceId(ResType.LAYOUT, name);
    }

    /**
     * The named string; a name with no string resource is returned as it is, so text that is
     * already readable can be passed too.
     */
    public static String getString(String name) {
        int id = getResourceId(ResType.STRING, name);
        // Example: a name that has a string resource gives its text, and "Hello" with no such
        // resource gives "Hello".
        return id == 0 ? name : context.getString(id);
    }

    public static Drawable getDrawable(String name) {
        int id = getResourceId(ResType.DRAWABLE, name);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int getColor(String name) {
        int id = getResourceId(ResType.COLOR, name);
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    /**
     * The resource types, named as Resources.getIdentifier expects them.
     */
    public enum ResType {
        ID, LAYOUT, STRING, DRAWABLE, COLOR;

        @Override
        public String toString() {
            // The root locale keeps ID as "id" under locales such as Turkish, where default
            // lower-casing would change the i.
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
