/*
 * A success listener for the messaging token lookup; each call overwrites the previous token, and
 * a failed lookup never reaches it, so the stored value stays as it was.
 */
package app.auth.prompts;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Saves the messaging token under "fcmToken" in the "preferences" file, where
 * App.registerNotificationKey reads it.
 */
public final class FcmTokenSaver implements OnSuccessListener<String> {
    public final Context context;

    public FcmTokenSaver(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(String token) {
        // commit writes to storage before onSuccess returns.
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("fcmToken", token).commit();
    }
}
