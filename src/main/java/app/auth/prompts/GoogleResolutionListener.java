/*
 * Handles the result of a location settings check: when the status says the user must resolve it,
 * the status's resolution PendingIntent is launched from the holder's activity. Any other status
 * is ignored.
 */
package app.auth.prompts;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.Objects;

public final class GoogleResolutionListener implements ResultCallback<LocationSettingsResult> {
    public final GoogleApiHolder googleApiHolder;

    public GoogleResolutionListener(GoogleApiHolder googleApiHolder) {
        this.googleApiHolder = googleApiHolder;
    }

    @Override
    public final void onResult(LocationSettingsResult settingsResult) {
        GoogleApiHolder googleApiHolder = this.googleApiHolder;
        Status status = settingsResult.getStatus();
        // 6: the user has to resolve the problem
        if (status.getStatusCode() == 6) {
            try {
                Activity activity = googleApiHolder.activity;
                PendingIntent pendingIntent = status.getResolution();
                if (pendingIntent != null) {
                    Objects.requireNonNull(pendingIntent, "null reference");
                    // The outcome comes back to that activity's onActivityResult under request
                    // code 88, so its handler must check that code; a null resolution skips the
                    // launch entirely.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 88, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }
}
