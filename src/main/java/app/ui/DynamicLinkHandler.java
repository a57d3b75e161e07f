package app.ui;

import ralrarix.id.android.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * One shared instance serves every call, since the handler keeps no fields of its own.
 */
public final class DynamicLinkHandler implements OnSuccessListener {
    public static final DynamicLinkHandler instance = new DynamicLinkHandler();

    @Override
    public final void onSuccess(Object obj) {
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) obj;
        // The data may be null, which ends the call with no effect; the link itself is not used.
        if (pendingDynamicLinkData != null) {
            pendingDynamicLinkData.getLink();
        }
    }
}
