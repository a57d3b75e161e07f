package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        int[] tabs = {R.id.navigation_rewards, R.id.navigation_vouchers, R.id.navigation_stores, R.id.navigation_news, R.id.navigation_home};
        Class<?>[] screens = {RewardsFragment.class, VoucherIndexFragment.class, StoresFragment.class, NewsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
    }
}
