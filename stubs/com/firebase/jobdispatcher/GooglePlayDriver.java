// Stand-in for firebase-jobdispatcher (not served): the Google Play services driver. There are no
// Google Play services here, so it is never available.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {

    public GooglePlayDriver(Context context) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
