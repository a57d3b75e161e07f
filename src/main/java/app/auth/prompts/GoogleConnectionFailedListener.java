/*
 * Reacts to a failed Google API client connection by showing a long toast on the holder activity's
 * application context.
 */
package app.auth.prompts;

import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final GoogleApiHolder googleApiHolder;

    public GoogleConnectionFailedListener(GoogleApiHolder googleApiHolder) {
        this.googleApiHolder = googleApiHolder;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        GoogleApiHolder googleApiHolder = this.googleApiHolder;
        // The ConnectionResult is not inspected, so every failure cause shows the same message and
        // nothing retries.
        Toast.makeText(googleApiHolder.activity.getApplicationContext(), "Unable to connect to Google API", Toast.LENGTH_LONG).show();
    }
}
