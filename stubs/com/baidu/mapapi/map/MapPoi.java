// Stand-in for a Baidu map point of interest; the callers only receive it.
package com.baidu.mapapi.map;

public final class MapPoi {
}
