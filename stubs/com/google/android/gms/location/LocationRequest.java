// Stand-in for Google Play services' LocationRequest (play-services-location 17.0.0 is served but needs
// Google Play services on a device). The settings check here does not read the priority.
package com.google.android.gms.location;

public final class LocationRequest {
    /**
     * The priority is discarded here; Play services stores it on the request.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
