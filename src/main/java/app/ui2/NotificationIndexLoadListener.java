/*
 * Realm change listener that, when the watched results change, redraws the activity's notification
 * list and updates its unread state. The results passed in are cast but not otherwise used, and
 * the adapter is looked up from R.id.recyclerView on each call.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import ralrarix.id.android.R;
import ralrarix.id.android.activities.NotificationIndexActivity;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationIndexLoadListener implements RealmChangeListener {
    public final NotificationIndexActivity activity;

    public NotificationIndexLoadListener(NotificationIndexActivity notificationIndexActivity) {
        this.activity = notificationIndexActivity;
    }

    @Override
    public final void onChange(Object realmResults) {
        NotificationIndexActivity activity = this.activity;
        RealmResults realmResults2 = (RealmResults) realmResults;
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Throws NullPointerException if no adapter has been attached to the recycler view yet.
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
        this.activity.updateUnreadState();
    }
}
