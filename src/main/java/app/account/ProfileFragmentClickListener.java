/*
 * Swaps the home screen for a fresh account fragment when clicked. It replaces whatever fragment
 * sits in the content container and records the change on the back stack, so Back returns to the
 * previous fragment.
 */
package app.account;

import android.view.View;

import ralrarix.id.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class ProfileFragmentClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ProfileFragmentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        // A new AccountFragment is built on every click, so nothing from an earlier account screen
        // is reused.
        AccountFragment accountFragment = new AccountFragment();
        FragmentActivity activity = homeFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, accountFragment, null);
        // Add to the back stack without a name, then commit
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        // Reached only when the transaction disallows the back stack; in that case the replacement
        // is never committed.
        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
    }
}
