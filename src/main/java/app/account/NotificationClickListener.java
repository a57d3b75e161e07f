package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.NotificationIndexActivity;

import i.h.b.e_2;

/**
 * Opens NotificationIndexActivity with no extras; needs a non-null context from the fragment.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public NotificationClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        e_2.d(homeFragment, "this$0");
        Context context = homeFragment.q();
        e_2.b(context);
        homeFragment.l0(new Intent(context, NotificationIndexActivity.class));
    }
}
