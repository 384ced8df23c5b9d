/*
 * Looks up view ids by name at run time, for code that knows an id only as text.
 */
package com.library.xlmobi.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * The view id named name in this app's resources, or 0 when there is none.
     */
    public static int getResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
