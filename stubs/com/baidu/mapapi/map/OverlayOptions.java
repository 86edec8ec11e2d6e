// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): options of something drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay(BaiduMap map);
}
