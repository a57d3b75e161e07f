/*
 * Checks the bottom navigation of MainActivity against the test server: each tab puts its fragment
 * into R.id.content. The second test stops the server and clears the stored fetch times, so every
 * screen visited fetches and fails. It then switches screens faster than those failures arrive and
 * expects them to be dropped without disturbing the screen that ends up shown.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import apiserver.ApiServer;
import app.account.HomeFragment;
import app.account.NewsFragment;
import app.account.RewardsFragment;
import app.account.StoresFragment;
import app.account.VoucherIndexFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5 (main): the bottom tabs put their screens into R.id.content, Home first. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Test
    public void bottomTabsSwitchScreens() throws Exception {
        TestApp.serve();
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        // Both arrays are matched by index. The list ends on home to show a return to the first
        // tab works.
        int[] tabs = {R.id.navigation_rewards, R.id.navigation_vouchers, R.id.navigation_stores, R.id.navigation_news, R.id.navigation_home};
        Class<?>[] screens = {RewardsFragment.class, VoucherIndexFragment.class, StoresFragment.class, NewsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling commits the fragment transaction before the content is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
    }

    /** Taps a view and carries out the screen change at once, before any answer is handled. */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // executePendingTransactions commits the switch without running the looper, so failed
        // answers waiting there are handled only later, after their screen has been replaced.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void failuresArrivingAfterAScreenIsLeftAreDropped() throws Exception {
        ApiServer server = TestApp.serve();
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        server.stop();
        // Without these stored fetch times the news, home and rewards screens cannot treat their
        // data as recent, so each one fetches against the stopped server.
        TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .remove("banners").remove("rewards").remove("news").commit();
        tap(main, R.id.navigation_news);
        tap(main, R.id.navigation_home);
        tap(main, R.id.accountButton);
        // Adds a refresh request that will also fail.
        TestApp.pull(main.findViewById(R.id.swipeRefreshLayout));
        tap(main, R.id.navigation_rewards);
        tap(main, R.id.navigation_vouchers);
        // Settling lets the queued failures arrive; the last screen chosen must still be the one
        // in R.id.content.
        TestApp.settle();
        assertEquals(VoucherIndexFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
    }
}
