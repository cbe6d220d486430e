// Stand-in for the Baidu location layer settings; the callers only name a mode.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    private MyLocationConfiguration() {
    }

    public enum LocationMode {
        NORMAL
    }
}
