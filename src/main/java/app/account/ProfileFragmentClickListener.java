package app.account;

import android.view.View;

import ralrarix.id.android.R;

import i.h.b.e_2;

import java.util.Objects;

/**
 * Shows a freshly created AccountFragment in R.id.content on every tap.
 */
public final class ProfileFragmentClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ProfileFragmentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        e_2.d(homeFragment, "this$0");
        AccountFragment accountFragment = new AccountFragment();
        c.k.a.e_2 activity = homeFragment.m();
        e_2.b(activity);
        c.k.a.k_2 fragmentManager = (c.k.a.k_2) activity.o();
        Objects.requireNonNull(fragmentManager);
        c.k.a.a transaction = new c.k.a.a(fragmentManager);
        transaction.g(R.id.content, accountFragment, (String) null, 2);
        // Add to the back stack without a name, then commit
        if (transaction.i) {
            transaction.h = true;
            transaction.j = null;
            transaction.d();
            return;
        }
        // Reached when back-stack use is disallowed; the fragment is then never committed.
        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
    }
}
