// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location; needs Google
// Play services on a device): the last location is the newest one Android's LocationManager knows,
// so a Robolectric test sets it through ShadowLocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        // The task has already succeeded when it is returned, whereas Play services completes the
        // look-up later.
        return Tasks.forResult(last);
    }
}
