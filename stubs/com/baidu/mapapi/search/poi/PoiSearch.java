// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): place search. The stand-in has no place data, so it holds no searches.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }
}
