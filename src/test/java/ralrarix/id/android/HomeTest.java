/*
 * Drives the home screen of MainActivity under Robolectric against the server that TestApp.serve
 * starts, with a member signed in by TestApp.signIn; setUp runs both before every test. The
 * private helpers all read whatever fragment sits in R.id.content, so they work only after a test
 * has assigned main, and home() throws ClassCastException while another screen is showing. One
 * test checks the member card, banners, reward rows and inbox badge, then a pull-to-refresh and
 * the taps that open other screens. The other checks that a refresh skips the banner fetch until
 * the time stored under "banners" is more than a minute old.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.account.AccountFragment;
import app.account.HomeFragment;
import app.account.RewardsFragment;
import app.model.LoyaltyCard;
import app.model.Notification;
import io.realm.Realm;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.ExpiringJournalActivity;
import ralrarix.id.android.activities.LearnMoreActivity;
import ralrarix.id.android.activities.NotificationIndexActivity;
import ralrarix.id.android.activities.QRCodeActivity;
import ru.nikartm.support.ImageBadgeView;

/** Job 6 (home) and the one-minute banner refetch throttle. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built inside each test rather than in setUp, so a test can store data first and the activity
     * sees it on its first load.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.serve();
        TestApp.signIn();
    }

    private HomeFragment home() {
        return (HomeFragment) content();
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Counts what the pager's adapter holds, not what is drawn, so it changes as soon as the
     * adapter is given new banners.
     */
    private int banners() {
        return ((ViewPager) home().requireView().findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    private String text(int id) {
        return ((TextView) home().requireView().findViewById(id)).getText().toString();
    }

    private SwipeRefreshLayout swipe() {
        return home().requireView().findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Idling the main looper lets click handlers posted there run before the started intent is
     * read. getNextStartedActivity removes the intent it returns, so each tap sees only its own
     * launch.
     */
    private String tap(int id) {
        home().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The same preferences file the app writes; these tests use its "stamps" and "banners" keys.
     */
    private static SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void homeShowsMemberBannersRewardsAndOpensItsTaps() throws Exception {
        // Stored before the activity is built, so the inbox badge must already show on the first
        // display.
        Notification unread = new Notification();
        unread.setUuid("unread");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(unread));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Banners and the point layout arrive separately, so the wait covers both before anything
        // is read.
        TestApp.waitFor(() -> banners() == 3 && home().requireView().findViewById(R.id.pointLayout).getVisibility() == View.VISIBLE);
        TestApp.settle();
        assertEquals("Jane", text(R.id.nameTextView));
        // The stored balance of 12345 is shown with a dot as the thousands separator.
        assertEquals("12.345", text(R.id.pointTextView));
        assertEquals(List.of("Travel Kit", "Discovery Set", "Retail Bundle", "Grand Hamper"),
                TestApp.rows(home().requireView().findViewById(R.id.recyclerView)));
        // The test reads ImageBadgeView's private visibleBadge flag through reflection, since it
        // uses no public accessor for it.
        java.lang.reflect.Field badge = ImageBadgeView.class.getDeclaredField("visibleBadge");
        badge.setAccessible(true);
        assertTrue(badge.getBoolean(home().requireView().findViewById(R.id.inboxButton)));

        // Marking the message read and seeding "stamps" with 7 lets one refresh prove two things:
        // the badge is recounted, and the stored balance is overwritten with the server's 12345.
        unread.setRead(true);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(unread));
        prefs().edit().putInt("stamps", 7).commit();
        TestApp.pull(swipe());
        // Checked right after the pull and before the wait, so the spinner is seen to start and
        // not only to stop.
        assertTrue(swipe().isRefreshing());
        TestApp.waitFor(() -> !swipe().isRefreshing());
        assertEquals(12345, prefs().getInt("stamps", 0));
        assertEquals("12.345", text(R.id.pointTextView));
        assertFalse(badge.getBoolean(home().requireView().findViewById(R.id.inboxButton)));

        assertEquals(QRCodeActivity.class.getName(), tap(R.id.qrcodeIcon));
        assertEquals(NotificationIndexActivity.class.getName(), tap(R.id.inboxButton));
        assertEquals(LearnMoreActivity.class.getName(), tap(R.id.learnMore));
        assertEquals(ExpiringJournalActivity.class.getName(), tap(R.id.expiryPointLayout));
        // The account button swaps the fragment in R.id.content instead of starting an activity,
        // so the check reads content(). Popping the back stack then brings home back for the next
        // tap.
        home().requireView().findViewById(R.id.accountButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof AccountFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        home().requireView().findViewById(R.id.seeAllReward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof RewardsFragment);
    }

    @Test
    public void bannersAreFetchedAtMostOnceAMinute() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> banners() == 3);
        TestApp.settle();
        // Deleting the stored LoyaltyCard rows empties the banner pager. Because the banners were
        // fetched less than a minute ago, the next pull must leave it at zero.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.where(LoyaltyCard.class).findAll().deleteAllFromRealm());
        TestApp.pull(swipe());
        TestApp.settle();
        // The spinner is already stopped, since nothing was fetched for the banners.
        assertFalse(swipe().isRefreshing());
        assertEquals(0, banners());
        // Setting the "banners" time 61 seconds back, one second past the limit, makes the next
        // pull fetch again and bring back all three.
        prefs().edit().putLong("banners", System.currentTimeMillis() - 61_000).commit();
        TestApp.pull(swipe());
        TestApp.waitFor(() -> banners() == 3);
    }
}
