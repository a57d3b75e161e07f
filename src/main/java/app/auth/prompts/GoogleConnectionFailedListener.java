package app.auth.prompts;

import android.widget.Toast;

/**
 * Shows a long toast on connection failure. The failure result is not inspected, and nothing
 * retries.
 */
public final class GoogleConnectionFailedListener implements f.f.a.b.e.k.c_2.b_2 {
    public final GoogleApiHolder googleApiHolder;

    public GoogleConnectionFailedListener(GoogleApiHolder googleApiHolder) {
        this.googleApiHolder = googleApiHolder;
    }

    @Override
    public final void onConnectionFailed(f.f.a.b.e.b_2 connectionResult) {
        GoogleApiHolder googleApiHolder = this.googleApiHolder;
        Toast.makeText(googleApiHolder.activity.getApplicationContext(), "Unable to connect to Google API", Toast.LENGTH_LONG).show();
    }
}
