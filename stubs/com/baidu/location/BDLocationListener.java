// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): told of located positions.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
