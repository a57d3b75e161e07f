// Stand-in for Google Play services' Status (play-services-base; needs Play services on a device): a
// status code and the PendingIntent that resolves it, if any.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    private final int statusCode;
    private final PendingIntent resolution;

    /**
     * The message is dropped here, though the library's Status keeps it for getStatusMessage.
     */
    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
