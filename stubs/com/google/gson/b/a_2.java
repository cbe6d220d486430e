// Stand-in for the obfuscated Gson TypeToken: reads its subclass's type argument and hands it to Gson's TypeToken.
package com.google.gson.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

public abstract class a_2<T> {
    private final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        type = TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    /** getType */
    public final Type b() {
        return type;
    }
}
