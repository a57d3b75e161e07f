package app.account;

import android.util.Log;

import i.h.b.e_2;

import org.json.JSONException;

/**
 * Completion callback that copies the remote-config string "referral_wording" into preferences as
 * "referralWording".
 */
public final class ReferralWordingListener implements f.f.a.b.o.c_2 {
    public final HomeFragment fragment;

    public ReferralWordingListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(f.f.a.b.o.g_2 task) {
        HomeFragment homeFragment = this.fragment;
        e_2.d(homeFragment, "this$0");
        e_2.d(task, "task");
        // Skipped entirely unless homeFragment.F() is true, in which case no preference is
        // written.
        if (homeFragment.F()) {
            // Look up "referral_wording" in the activated configs, falling back to the defaults
            f.f.b.y.n.m_2 handler = homeFragment.getRemoteConfig().g;
            f.f.b.y.n.k_2 activatedConfigs = f.f.b.y.n.m_2.a(handler.c);
            String defaultValue = null;
            String value;
            // A missing key makes getString throw JSONException, which is treated the same as
            // having no activated value.
            if (activatedConfigs != null) {
                try {
                    value = activatedConfigs.b.getString("referral_wording");
                } catch (JSONException ignored) {
                    value = null;
                }
            } else {
                value = null;
            }
            // With an activated value, each registered listener is notified on handler.b with the
            // key and configs, queued while handler.a is locked.
            if (value != null) {
                f.f.b.y.n.k_2 configs = f.f.b.y.n.m_2.a(handler.c);
                if (configs != null) {
                    synchronized (handler.a) {
                        for (f.f.a.b.e.o.b_2 listener : handler.a) {
                            handler.b.execute(() -> listener.a("referral_wording", configs));
                        }
                    }
                }
            } else {
                f.f.b.y.n.k_2 defaultConfigs = f.f.b.y.n.m_2.a(handler.d);
                if (defaultConfigs != null) {
                    try {
                        defaultValue = defaultConfigs.b.getString("referral_wording");
                    } catch (JSONException ignored) {}
                }
                // Fallback order is activated, then default, then an empty string with a warning;
                // even the empty string is stored.
                if (defaultValue != null) {
                    value = defaultValue;
                } else {
                    Log.w("FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                            "referral_wording"));
                    value = "";
                }
            }
            e_2.c(value, "remoteConfig.getString(\"referral_wording\")");
            homeFragment.getPreferences().putString("referralWording", value);
        }
    }
}
