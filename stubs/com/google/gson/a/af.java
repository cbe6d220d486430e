// Stand-in for the obfuscated Gson Primitives: hands on to Gson's own.
package com.google.gson.a;

import com.google.gson.internal.Primitives;

public final class af {
    private af() {
    }

    /** wrap */
    public static <T> Class<T> a(Class<T> type) {
        return Primitives.wrap(type);
    }
}
