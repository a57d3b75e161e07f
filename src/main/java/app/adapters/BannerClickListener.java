/*
 * Routes a tap on a promotional banner by its action type: reward and news targets are parsed as
 * integer ids and handed to the adapter, and web targets open in WebViewActivity with the raw
 * string under "url".
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.LoyaltyCard;

import ralrarix.id.android.activities.WebViewActivity;

import java.util.Objects;

public final class BannerClickListener implements View.OnClickListener {
    public final LoyaltyCard banner;
    public final BannerPagerAdapter bannerPagerAdapter;

    public BannerClickListener(LoyaltyCard banner, BannerPagerAdapter bannerPagerAdapter) {
        this.banner = banner;
        this.bannerPagerAdapter = bannerPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        LoyaltyCard banner = this.banner;
        BannerPagerAdapter bannerPagerAdapter = this.bannerPagerAdapter;
        try {
            // Types other than 1, 2 and 3 fall through every branch, so the tap does nothing.
            int linkType = banner.getActionType();
            if (linkType == 3) {
                String value = banner.getActionTarget();
                // A target such as "42" opens reward 42; a non-numeric target throws
                // NumberFormatException, which the catch below absorbs.
                bannerPagerAdapter.openRewardDetails(Integer.parseInt(value));
            } else if (linkType == 2) {
                String value = banner.getActionTarget();
                bannerPagerAdapter.openNewsDetails(Integer.parseInt(value));
            } else if (linkType == 1) {
                String url = banner.getActionTarget();
                Objects.requireNonNull(url);
                Context context = bannerPagerAdapter.context;
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Banners with a missing or malformed target are ignored.
        }
    }
}
