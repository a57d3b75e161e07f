// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): its data payload, read from the
// Bundle it is made from.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            // Every String entry is kept here; Firebase leaves out reserved keys such as from.
            if (value != null) data.put(key, value);
        }
        return data;
    }
}
