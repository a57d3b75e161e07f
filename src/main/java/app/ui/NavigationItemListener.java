package app.ui;

import ralrarix.id.android.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Keeps the activity that created it for this listener's use.
 */
public final class NavigationItemListener implements BottomNavigationView.b_2 {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
