/*
 * Asks the user to turn on high-accuracy location for the stores screen. On click it wraps the
 * host activity in a new GoogleApiHolder, then builds and connects a GoogleApiClient with only the
 * location services API. It then submits a location settings check whose result goes to
 * GoogleResolutionListener. The connection callbacks, the failure listener and the result callback
 * all receive the same holder, so they all share the client stored in it.
 */
package app.account;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import app.auth.prompts.GoogleApiConnectionCallbacks;
import app.auth.prompts.GoogleApiHolder;
import app.auth.prompts.GoogleConnectionFailedListener;
import app.auth.prompts.GoogleResolutionListener;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSetupClickListener implements View.OnClickListener {
    public final StoresFragment owner;

    public LocationSetupClickListener(StoresFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Fragment owner = this.owner;

        FragmentActivity activity = owner.requireActivity();

        // A new holder is made on each click, and the null check below tests whatever client that
        // holder has.
        GoogleApiHolder clientHolder = new GoogleApiHolder(activity);

        if (clientHolder.client == null) {
            // Builds the API client for the location settings API
            Context applicationContext = clientHolder.activity.getApplicationContext();
            GoogleApiConnectionCallbacks callbacks = new GoogleApiConnectionCallbacks(clientHolder);
            GoogleConnectionFailedListener failedListener = new GoogleConnectionFailedListener(clientHolder);
            // The location API is the only API added, and it has no options.
            GoogleApiClient apiClient = new GoogleApiClient.Builder(applicationContext).addApi(LocationServices.API)
                    .addConnectionCallbacks(callbacks).addOnConnectionFailedListener(failedListener).build();
            // The client is put in the holder before connect(), so the callbacks that were given
            // this holder can find it there.
            clientHolder.client = apiClient;
            Intrinsics.checkNotNull(apiClient);
            // connect() only starts the connection; the settings check below is issued without
            // waiting for it to finish.
            apiClient.connect();

            LocationRequest locationRequest = new LocationRequest();
            // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY, so the check asks for settings that
            // allow high-accuracy location.
            locationRequest.setPriority(100);
            ArrayList<LocationRequest> locationRequestList = new ArrayList<>();
            locationRequestList.add(locationRequest);

            GoogleApiClient client = clientHolder.client;
            // setAlwaysShow(true) asks Play services to show the resolution dialog without its
            // option to never ask again.
            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequestList).setAlwaysShow(true).build();
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(client, settingsRequest);
            GoogleResolutionListener resultCallback = new GoogleResolutionListener(clientHolder);
            // The check runs asynchronously; its outcome arrives only through
            // GoogleResolutionListener, after onClick has returned.
            result.setResultCallback(resultCallback);
        }
    }
}
