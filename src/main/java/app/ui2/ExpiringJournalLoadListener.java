/*
 * Realm collection listener that, on any change, reloads the expiration journals from the held
 * activity into its adapter, redraws the list and refreshes the points. The results and change set
 * passed in are not used; the data is queried again through getExpirationJournals each time.
 */
package app.ui2;

import ralrarix.id.android.activities.ExpiringJournalActivity;

import app.adapters.ExpiryJournalAdapter;
import app.model.StampsExpirationJournal;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import kotlin.jvm.internal.Intrinsics;

public final class ExpiringJournalLoadListener implements OrderedRealmCollectionChangeListener {
    public final ExpiringJournalActivity activity;

    public ExpiringJournalLoadListener(ExpiringJournalActivity expiringJournalActivity) {
        this.activity = expiringJournalActivity;
    }

    @Override
    public final void onChange(Object realmResults, OrderedCollectionChangeSet obj) {
        ExpiringJournalActivity activity = this.activity;
        RealmResults realmResults2 = (RealmResults) realmResults;
        ExpiryJournalAdapter items = activity.adapter;
        // adapter is a late-initialised property, so a change that arrives before it is set throws
        // UninitializedPropertyAccessException.
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        RealmResults<StampsExpirationJournal> journals = activity.getExpirationJournals();
        items.setDatas(journals);
        // The whole list is redrawn, since the change set is not applied row by row.
        items.notifyDataSetChanged();
        activity.updatePoints();
    }
}
