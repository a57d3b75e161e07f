package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.StampsExpirationJournal;
import ralrarix.id.android.activities.ExpiringJournalActivity;

import i.h.b.e_2;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

/**
 * Opens ExpiringJournalActivity only when at least one StampsExpirationJournal is stored; with
 * none, the tap does nothing.
 */
public final class ExpiringJournalClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ExpiringJournalClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        e_2.d(homeFragment, "this$0");
        g.a.y realm = homeFragment.getRealm();
        e_2.d(realm, "realm");
        // realm.where(StampsExpirationJournal.class).findAll()
        realm.b();
        // An empty ordering applies no sort; only the result count is used below, so order does
        // not matter.
        DescriptorOrdering ordering = new DescriptorOrdering();
        TableQuery query;
        if (!g.a.f0.class.isAssignableFrom(StampsExpirationJournal.class)) {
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
        g.a.w journals = new g.a.k0<>(realm, results, StampsExpirationJournal.class);
        journals.m.b();
        journals.p.f();
        e_2.c(journals, "realm.where(StampsExpirationJournal::class.java).findAll()");
        // The count is the only check; journal contents, including their expiry, are not looked at
        // here.
        if (journals.size() > 0) {
            Context context = homeFragment.q();
            e_2.b(context);
            homeFragment.l0(new Intent(context, ExpiringJournalActivity.class));
        }
    }
}
