// Stand-in for the Baidu map SDK (a plain local map, no Baidu service): finds the position of "city address" with android.location.Geocoder on a worker thread and
// reports on the main thread; when the phone has no geocoder or finds nothing, the result says
// RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private static android.content.Context sContext;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private volatile boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /**
     * Lets the geocoder use the phone's geocoding; called by SDKInitializer.initialize.
     */
    public static void setContext(android.content.Context context) {
        sContext = context.getApplicationContext();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (mDestroyed || option == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = new GeoCodeResult();
                String query = ((option.mCity == null ? "" : option.mCity) + " "
                        + (option.mAddress == null ? "" : option.mAddress)).trim();
                result.mAddress = query;
                if (sContext != null && Geocoder.isPresent() && !query.isEmpty()) {
                    try {
                        List<Address> list = new Geocoder(sContext, Locale.getDefault()).getFromLocationName(query, 1);
                        if (list != null && !list.isEmpty() && list.get(0).hasLatitude()) {
                            result.mLocation = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
                            result.error = SearchResult.ERRORNO.NO_ERROR;
                        }
                    } catch (Exception e) {
                        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed && mListener != null) {
                            mListener.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
