/*
 * A tap handler the home fragment attaches to a view; each tap builds a fresh intent and starts
 * the QR code screen through the fragment itself.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.QRCodeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens QRCodeActivity with no extras; needs a non-null context from the fragment.
 */
public final class HomeQrCodeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public HomeQrCodeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        Context context = homeFragment.getContext();
        // When the fragment is not attached, its context is null and this throws a
        // NullPointerException before any intent is built.
        Intrinsics.checkNotNull(context);
        homeFragment.startActivity(new Intent(context, QRCodeActivity.class));
    }
}
