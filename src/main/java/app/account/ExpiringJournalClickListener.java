/*
 * Opens the expiring-journal screen from the home fragment, but only when the fragment's Realm
 * holds at least one StampsExpirationJournal row. Each click builds an unsorted query over every
 * row of that class and wraps the native results in RealmResults. It then checks the size of those
 * results before starting the activity.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.StampsExpirationJournal;
import ralrarix.id.android.activities.ExpiringJournalActivity;

import kotlin.jvm.internal.Intrinsics;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

public final class ExpiringJournalClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ExpiringJournalClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        io.realm.Realm realm = homeFragment.getRealm();
        // realm.where(StampsExpirationJournal.class).findAll()
        realm.b();
        // An empty ordering leaves the results unsorted, because only the count matters here.
        DescriptorOrdering ordering = new DescriptorOrdering();
        TableQuery query;
        if (!io.realm.RealmModel.class.isAssignableFrom(StampsExpirationJournal.class)) {
            query = null;
        } else {
            query = realm.v.g(StampsExpirationJournal.class).c.C();
        }
        realm.b();
        OsSharedRealm sharedRealm = realm.q;
        int resultsFlag = OsResults.u;
        query.n();
        long resultsPointer = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.n, ordering.m);
        Table table = query.m;
        OsResults results = new OsResults(sharedRealm, table, resultsPointer);
        io.realm.OrderedRealmCollectionImpl journals = new io.realm.RealmResults<>(realm, results, StampsExpirationJournal.class);
        journals.m.b();
        journals.p.f();
        // With zero stored journals the click does nothing; with one or more it opens the screen.
        if (journals.size() > 0) {
            Context context = homeFragment.getContext();
            // Fails with a NullPointerException when the fragment has no context, for example when
            // it is not attached.
            Intrinsics.checkNotNull(context);
            homeFragment.startActivity(new Intent(context, ExpiringJournalActivity.class));
        }
    }
}
