/*
 * The client is read from the holder only when a suspension arrives, so the holder's client must
 * be assigned before the connection can be suspended.
 */
package app.auth.prompts;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection callbacks of the location-settings client: nothing waits for the connection, and a
 * suspended connection is connected again.
 */
public final class GoogleApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final GoogleApiHolder googleApiHolder;

    public GoogleApiConnectionCallbacks(GoogleApiHolder googleApiHolder) {
        this.googleApiHolder = googleApiHolder;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Reconnects the same client the holder stores instead of building a new one.
        googleApiHolder.client.connect();
    }
}
