// Stand-in for Firebase Remote Config (not served; its values live on Google's console): the
// console's values are kept in console.json beside this file. fetchAndActivate activates them, and
// getString answers the activated value, else the in-app default ("" when there is none).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        // Defaults are merged here; Firebase replaces the earlier defaults.
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Activates the console's values; answers whether any of them was new or changed. */
    public Task<Boolean> fetchAndActivate() {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("console.json")) {
            JSONObject console = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            boolean changed = false;
            for (Iterator<String> keys = console.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys left out of console.json stay activated here; Firebase replaces the whole
                // active set, so those keys fall back to their defaults.
                changed |= !console.get(key).equals(activated.put(key, console.get(key)));
            }
            return Tasks.forResult(changed);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        Object value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? "" : value.toString();
    }
}
