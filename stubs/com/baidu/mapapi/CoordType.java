// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
