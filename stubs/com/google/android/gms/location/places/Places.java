// Stand-in for Google Play services' Places (play-services-places; needs Google Play services on a
// device): hands out the two clients, which the app makes and never uses.
package com.google.android.gms.location.places;

import android.content.Context;

public final class Places {
    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Context context) {
        return new PlaceDetectionClient();
    }
}
