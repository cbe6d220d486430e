// Stand-in for a renamed copy of xUtils HttpRequest.HttpMethod.
package com.lidroid.xutils.c.b;

public enum d {
    GET
}
