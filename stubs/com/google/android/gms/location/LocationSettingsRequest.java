// Stand-in for Google Play services' LocationSettingsRequest (play-services-location 17.0.0 is served but
// needs Google Play services on a device). The settings check here does not read the requests.
package com.google.android.gms.location;

import java.util.Collection;

public final class LocationSettingsRequest {
    public static final class Builder {
        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            return this;
        }

        /**
         * The flag is discarded here; Play services keeps it on the request.
         */
        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
