// Stand-in for the Baidu route search listener; no search runs, so it is never called.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
}
