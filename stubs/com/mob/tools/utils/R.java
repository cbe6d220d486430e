// Stand-in for the MobTools resource lookup: finds an app string by name.
package com.mob.tools.utils;

import android.content.Context;

public final class R {
    private R() {
    }

    /** The id of the string resource of that name, or 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
