// Stand-in for Google Play services' Result (play-services-base; needs Play services on a device).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
