package com.bravora.modulemain.activity.networkmap;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoder as the map tests have it: it knows where every place asked for lies (the
 * centre of Shanghai). The map's stand-in geocodes through the phone's geocoder.
 */
@Implements(Geocoder.class)
public class CityGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(31.2304);
        address.setLongitude(121.4737);
        address.setAddressLine(0, locationName);
        return Collections.singletonList(address);
    }
}
