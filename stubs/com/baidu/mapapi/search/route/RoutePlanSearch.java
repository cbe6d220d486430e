// Stand-in for the Baidu route search; the callers only declare a field of it.
package com.baidu.mapapi.search.route;

public final class RoutePlanSearch {
    private RoutePlanSearch() {
    }
}
