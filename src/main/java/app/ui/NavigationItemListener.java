/*
 * Reacts to bottom navigation taps by building a fresh fragment for the chosen tab and swapping it
 * into the held activity's content container through that activity's fragment manager. The
 * activity given to the constructor is the only state it keeps.
 */
package app.ui;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.account.HomeFragment;
import app.account.NewsFragment;
import app.account.RewardsFragment;
import app.account.StoresFragment;
import app.account.VoucherIndexFragment;

import ralrarix.id.android.MainActivity;
import ralrarix.id.android.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each bottom tab puts a new instance of its fragment into R.id.content.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            fragment = new HomeFragment();
        } else if (id == R.id.navigation_rewards) {
            fragment = new RewardsFragment();
        } else if (id == R.id.navigation_vouchers) {
            fragment = new VoucherIndexFragment();
        } else if (id == R.id.navigation_stores) {
            fragment = new StoresFragment();
        } else if (id == R.id.navigation_news) {
            fragment = new NewsFragment();
        } else {
            // Unknown ids return false, which tells the bottom navigation view not to show the
            // item as selected, and the current fragment stays in place.
            return false;
        }
        // replace clears whatever fragment sits in the container, and nothing is added to the back
        // stack, so Back does not step through earlier tabs.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        return true;
    }
}
