// Stand-in for the Baidu overlay options, from which the map builds an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
