package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;

import f.f.a.b.e.k.h.a2;

import app.auth.prompts.Checks;
import app.auth.prompts.GoogleApiConnectionCallbacks;
import app.auth.prompts.GoogleApiHolder;
import app.auth.prompts.GoogleConnectionFailedListener;
import app.auth.prompts.GoogleResolutionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Builds a location-settings client and checks the device settings against a single
 * LocationRequest. GoogleResolutionListener receives the result.
 */
public final class LocationSetupClickListener implements View.OnClickListener {
    public final StoresFragment owner;

    public LocationSetupClickListener(StoresFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Fragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");

        c.k.a.e_2 activity = owner.a0();
        i.h.b.e_2.c(activity, "this.requireActivity()");

        // A new holder is made on every click. The block below runs only while its client is null.
        GoogleApiHolder clientHolder = new GoogleApiHolder(activity);

        if (clientHolder.client == null) {
            // Builds the API client for the location settings API
            Context applicationContext = clientHolder.activity.getApplicationContext();
            Set scopes = new HashSet<>();
            Set requiredScopes = new HashSet<>();
            c.e.a optionalApis = new c.e.a<>();
            c.e.a apis = new c.e.a<>();
            int availabilityVersion = f.f.a.b.e.e_2.c_4;
            f.f.a.b.e.e_2 availability = f.f.a.b.e.e_2.e_4;
            f.f.a.b.e.k.a.a_2<f.f.a.b.m.b.a, f.f.a.b.m.a> signInClientBuilder = f.f.a.b.m.f_2.c;
            ArrayList<f.f.a.b.e.k.c_2.a> connectionCallbacks = new ArrayList<>();
            ArrayList<f.f.a.b.e.k.c_2.b_2> failedListeners = new ArrayList<>();
            Looper mainLooper = applicationContext.getMainLooper();
            String packageName = applicationContext.getPackageName();
            String contextClassName = applicationContext.getClass().getName();
            f.f.a.b.e.k.a locationApi = f.f.a.b.j.b_2.c;
            Checks.checkNotNull(locationApi, "Api must not be null");
            // The location API is the only API added, and it has no options (null).
            apis.put(locationApi, null);
            Checks.checkNotNull(locationApi.a, "Base client builder must not be null");
            List emptyScopes = Collections.emptyList();
            requiredScopes.addAll(emptyScopes);
            scopes.addAll(emptyScopes);
            GoogleApiConnectionCallbacks callbacks = new GoogleApiConnectionCallbacks(clientHolder);
            Checks.checkNotNull(callbacks, "Listener must not be null");
            connectionCallbacks.add(callbacks);
            GoogleConnectionFailedListener failedListener = new GoogleConnectionFailedListener(clientHolder);
            Checks.checkNotNull(failedListener, "Listener must not be null");
            failedListeners.add(failedListener);
            // This always passes here because locationApi was just put into apis.
            Checks.checkArgument(!apis.isEmpty(), "must call addApi() to add at least one API");
            f.f.a.b.m.a defaultSignInOptions = f.f.a.b.m.a.b;
            f.f.a.b.e.k.a<f.f.a.b.m.a> signInApi = f.f.a.b.m.f_2.e_4;
            // Falls back to defaultSignInOptions whenever signInApi was not added to apis.
            f.f.a.b.m.a signInOptions = apis.containsKey(signInApi) ? (f.f.a.b.m.a) apis.get(signInApi) : defaultSignInOptions;
            f.f.a.b.e.m.d_2 clientSettings = new f.f.a.b.e.m.d_2(null, scopes, optionalApis, 0, null, packageName, contextClassName, signInOptions);
            Map optionalApiMap = clientSettings.d;
            c.e.a apiOptionalFlags = new c.e.a<>();
            c.e.a clients = new c.e.a<>();
            ArrayList<a2> callbackProxies = new ArrayList<>();
            Iterator iterator = ((c.e.g_2.c_2) apis.keySet()).iterator();
            f.f.a.b.e.k.a signInClientApi = null;
            // One pass per added API. It records whether the API is in the settings' optional map,
            // builds its client and stores the client under api.b.
            while (true) {
                c.e.g_2.a apiIterator = (c.e.g_2.a) iterator;
                boolean hasNext = apiIterator.hasNext();
                boolean optional = false;
                if (!hasNext) {
                    break;
                }
                f.f.a.b.e.k.a api = (f.f.a.b.e.k.a) apiIterator.next();
                Object apiOptions = apis.get(api);
                if (optionalApiMap.get(api) != null) {
                    optional = true;
                }
                apiOptionalFlags.put(api, optional);
                a2 proxy = new a2(api, optional);
                callbackProxies.add(proxy);
                f.f.a.b.e.k.a.a_2 clientBuilder = api.a;
                Objects.requireNonNull(clientBuilder, "null reference");
                f.f.a.b.e.k.a.f_2 builtClient = clientBuilder.a(applicationContext, mainLooper, clientSettings, apiOptions, proxy, proxy);
                clients.put(api.b, builtClient);
                // At most one API may report g() as true. A second one throws
                // IllegalStateException naming both APIs.
                if (builtClient.g()) {
                    if (signInClientApi != null) {
                        String apiName = api.c;
                        String otherApiName = signInClientApi.c;
                        // The capacity is both name lengths plus 21, the length of " cannot be
                        // used with ". For example, names of 5 and 7 characters give 33; a null
                        // name counts as "null", which is 4.
                        int capacity = String.valueOf(apiName).length() + 21 + String.valueOf(otherApiName).length();
                        String message = f.b.a.a.a.d(new StringBuilder(capacity), apiName, " cannot be used with ", otherApiName);
                        throw new IllegalStateException(message);
                    }
                    signInClientApi = api;
                }
            }
            if (signInClientApi != null) {
                // Both sets received the same empty list, so they are equal and this check cannot
                // throw here.
                boolean equals = scopes.equals(requiredScopes);
                Object[] formatArgs = {signInClientApi.c};
                if (!equals) {
                    String message = String.format("Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
                            formatArgs);
                    throw new IllegalStateException(message);
                }
            }
            int signInMode = f.f.a.b.e.k.h.l0.i(clients.values(), true);
            ReentrantLock lock = new ReentrantLock();
            f.f.a.b.e.k.h.l0 apiClient = new f.f.a.b.e.k.h.l0(applicationContext, lock, mainLooper, clientSettings, availability,
                    signInClientBuilder, apiOptionalFlags, connectionCallbacks, failedListeners, clients, -1, signInMode, callbackProxies);
            Set<f.f.a.b.e.k.c_2> allClients = f.f.a.b.e.k.c_2.a;
            // allClients is shared, so the add is synchronized on the set itself.
            synchronized (allClients) {
                allClients.add(apiClient);
            }
            clientHolder.client = apiClient;
            i.h.b.e_2.b(apiClient);
            apiClient.d();

            LocationRequest locationRequest = new LocationRequest();
            locationRequest.m = 100;
            ArrayList<LocationRequest> locationRequestList = new ArrayList<>();
            locationRequestList.add(locationRequest);

            f.f.a.b.i.h.s settingsApi = f.f.a.b.j.b_2.d;
            f.f.a.b.e.k.c_2 client = clientHolder.client;
            f.f.a.b.j.c_2 settingsRequest = new f.f.a.b.j.c_2(locationRequestList, true, false, null);
            Objects.requireNonNull(settingsApi);
            BasePendingResult result = client.e(new f.f.a.b.i.h.t(client, settingsRequest));
            GoogleResolutionListener resultCallback = new GoogleResolutionListener(clientHolder);
            Object syncLock = result.a_4;
            // The completion check and the choice between posting the callback and storing it
            // happen under the result's lock, so completion cannot slip in between them.
            synchronized (syncLock) {
                Checks.checkState(!result.j, "Result has already been consumed.");
                Checks.checkState(true, "Cannot set callbacks if then() has been called.");
                boolean canceled;
                synchronized (result.a_4) {
                    canceled = result.k;
                }
                // A canceled result never gets the callback.
                if (canceled) {
                    return;
                }
                // If the result is already complete, the callback and result are posted to
                // result.b's handler as message 1. Otherwise the callback is kept in f_4.
                if (result.d()) {
                    Handler handler = result.b;
                    f.f.a.b.e.k.f_2 pendingResult = result.f();
                    Objects.requireNonNull(handler);
                    handler.sendMessage(handler.obtainMessage(1, new Pair(resultCallback, pendingResult)));
                } else {
                    result.f_4 = resultCallback;
                }
                return;
            }
        }
    }
}
