package app.ui;

import android.net.Uri;

import ralrarix.id.android.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

/**
 * One shared instance serves every call, since the handler keeps no fields of its own.
 */
public final class DynamicLinkHandler implements OnSuccessListener {
    public static final DynamicLinkHandler instance = new DynamicLinkHandler();

    @Override
    public final void onSuccess(Object obj) {
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) obj;
        int i = MainActivity.ZERO;
        // The data, its link and the link string may each be null, and any null ends the call with
        // no effect.
        if (pendingDynamicLinkData != null) {
            DynamicLinkData link = pendingDynamicLinkData.a;
            if (link != null) {
                String linkData = link.n;
                if (linkData != null) {
                    Uri.parse(linkData);
                }
            }
        }
    }
}
