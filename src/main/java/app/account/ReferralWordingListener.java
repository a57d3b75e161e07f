package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion callback that copies the remote-config string "referral_wording" into preferences as
 * "referralWording".
 */
public final class ReferralWordingListener implements OnCompleteListener<Boolean> {
    public final HomeFragment fragment;

    public ReferralWordingListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        HomeFragment homeFragment = this.fragment;
        // Skipped entirely unless homeFragment.isAdded() is true, in which case no preference is
        // written.
        if (homeFragment.isAdded()) {
            // Look up "referral_wording" in the activated configs, falling back to the defaults
            String value = homeFragment.getRemoteConfig().getString("referral_wording");
            homeFragment.getPreferences().putString("referralWording", value);
        }
    }
}
