// Stand-in for Firebase Dynamic Links (not served): no link service resolves short links here, so the
// URI that opened the activity is its own deep link, and an intent without one answers null. Only a
// test makes a look-up fail, through failNextWith.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();
    private static Exception nextFailure;

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    /** The next look-up fails with this error (for tests; nothing in the app calls it). */
    public static void failNextWith(Exception failure) {
        nextFailure = failure;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Exception failure = nextFailure;
        nextFailure = null;
        if (failure != null) {
            return Tasks.forException(failure);
        }
        return Tasks.forResult(intent == null || intent.getData() == null ? null : new PendingDynamicLinkData(intent.getData()));
    }
}
