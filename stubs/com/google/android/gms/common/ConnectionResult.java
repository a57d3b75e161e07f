// Stand-in for Google Play services' ConnectionResult (play-services-base; needs Play services on a device).
package com.google.android.gms.common;

/**
 * Empty here, while the library's class reports an error code and a possible resolution.
 */
public final class ConnectionResult {
}
