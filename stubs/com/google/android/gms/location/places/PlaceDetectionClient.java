// Stand-in for Google Play services' PlaceDetectionClient (play-services-places; needs Google Play
// services on a device): no member is called.
package com.google.android.gms.location.places;

public class PlaceDetectionClient {
}
