// Stand-in for Google Play services' Api (play-services-base; needs Play services on a device): names an
// API added to a GoogleApiClient.
package com.google.android.gms.common.api;

/**
 * Neither generic nor holding anything here, unlike the library's Api, which is typed by its
 * options.
 */
public final class Api {
}
