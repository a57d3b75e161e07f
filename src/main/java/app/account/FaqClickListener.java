/*
 * Opens the FAQ page from the account fragment by starting the web view activity, with the page
 * address passed under the "url" extra. It runs no checks of its own.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.WebViewActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public FaqClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountFragment accountFragment = this.fragment;
        Intent intent = new Intent(accountFragment.getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://member.shop.example/faq");
        accountFragment.startActivity(intent);
    }
}
