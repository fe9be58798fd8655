/*
 * Finds a view id from its name at run time, within this app's package.
 */
package com.norvania.androidwallpaper.util;

import android.content.Context;

public class ResourceUtils {

    /**
     * Looks up a view id by its name, for example "img_0"; 0 when there is no such id.
     */
    public static int getResourceId(Context context, String name) {
        // getIdentifier searches by name and is slower than a compiled R.id reference.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
