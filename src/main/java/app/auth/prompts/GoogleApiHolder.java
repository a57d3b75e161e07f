/*
 * client starts null and is set after construction; GoogleApiConnectionCallbacks reads it back to
 * reconnect when the connection is suspended.
 */
package app.auth.prompts;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the activity that checks the location settings and the API client built for the check.
 */
public final class GoogleApiHolder {
    public final Activity activity;
    public GoogleApiClient client;

    public GoogleApiHolder(Activity activity) {
        this.activity = activity;
    }
}
