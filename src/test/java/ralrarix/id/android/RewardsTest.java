/*
 * Opens the rewards tab of MainActivity against the test server and checks the grouped list, the
 * points total, a pull-to-refresh and one reward's details. Groups are read through TestApp.rows
 * from the outer list, and each group holds its own nested list of rewards. The refresh first
 * removes the stored "rewards" fetch time, so it has to fetch again rather than skip as recent. It
 * then compares the open Realm instance count before and after.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.account.RewardsFragment;
import io.realm.Realm;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.RewardDetailsActivity;

/** Job 7 (rewards): today's rewards grouped by stamps, lowest first; refresh; a reward's details. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    @Test
    public void rewardsTabGroupsRefreshesAndOpensDetails() throws Exception {
        TestApp.serve();
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_rewards).performClick();
        // Idling commits the tab's fragment before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        RecyclerView groups = view.findViewById(R.id.recyclerView);
        // Four groups, one per distinct stamp cost.
        TestApp.waitFor(() -> groups.getAdapter().getItemCount() == 4);
        // Each row gives the stamp cost, a label, then the rewards in that group, with groups in
        // ascending cost.
        assertEquals(List.of("50 / Stamps / Travel Kit / Discovery Set", "100 / Stamps / Retail Bundle",
                "200 / Stamps / Pamper Box", "20000 / Stamps / Grand Hamper"), TestApp.rows(groups));
        // Same balance as on home, with the dot separator and a "Pts" suffix.
        assertEquals("12.345 Pts", ((TextView) view.findViewById(R.id.totalPointsTextView)).getText().toString());

        TestApp.settle();
        SharedPreferences prefs = TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Without the "rewards" time the pull must fetch again; the wait below ends only once that
        // time is written back.
        prefs.edit().remove("rewards").commit();
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipeRefreshLayout);
        // Baseline taken after settling, so the comparison counts only instances the refresh
        // leaves open.
        int open = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
        TestApp.pull(swipe);
        assertTrue(swipe.isRefreshing());
        TestApp.waitFor(() -> !swipe.isRefreshing() && prefs.contains("rewards"));
        assertEquals(4, TestApp.rows(groups).size());
        assertEquals("the refresh leaves no store instance open", open, Realm.getLocalInstanceCount(Realm.getDefaultConfiguration()));

        // Child 1 is the 100-stamp group, whose nested list holds its one reward.
        RecyclerView hundred = groups.getChildAt(1).findViewById(R.id.recyclerView);
        hundred.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        RewardDetailsActivity screen = Robolectric.buildActivity(RewardDetailsActivity.class, details).setup().get();
        assertEquals("Retail Bundle", ((TextView) screen.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("100", ((TextView) screen.findViewById(R.id.stampsToRedeem)).getText().toString());
        // This reward has terms, so its terms link is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.termsAndConditionTextView).getVisibility());
    }
}
