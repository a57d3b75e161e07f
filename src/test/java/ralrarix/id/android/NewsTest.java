/*
 * Opens the news tab of MainActivity against the test server. It checks the list order, checks
 * that a pull-to-refresh leaves the count of open Realm instances unchanged, and checks the detail
 * screen for two items. Expected rows are built by row from dates counted from today, so the text
 * follows the current date and the default locale. day gives such a date and text reads a
 * TextView's content from an activity.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.NewsDetailsActivity;

/** Job 11: the news tab lists active news from news/, newest first, and opens a news item's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void listsActiveNewsNewestFirstAndOpensDetails() throws Exception {
        TestApp.serve();
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_news).performClick();
        // The wait needs at least two rows because the test reads both the first and the last.
        TestApp.waitFor(() -> TestApp.rows(main.findViewById(R.id.recyclerView)).size() >= 2);
        List<String> rows = TestApp.rows(main.findViewById(R.id.recyclerView));
        assertEquals(row(-40, "Holiday hours"), rows.get(0));
        // Only the two ends are compared, so rows added between them do not change the result.
        assertEquals(row(-2, "Bandung store opening"), rows.get(rows.size() - 1));
        TestApp.settle();
        // Counted after settling, so Realm instances held by fetches still running at launch are
        // not part of the baseline.
        int instances = Realm.getLocalInstanceCount(Realm.getDefaultConfiguration());
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        TestApp.pull(swipe);
        TestApp.waitFor(() -> !swipe.isRefreshing());
        // An equal count shows the refresh closed every Realm instance it opened.
        assertEquals("the refresh leaves no store instance open", instances, Realm.getLocalInstanceCount(Realm.getDefaultConfiguration()));

        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        // The first row's details are checked only for their description text.
        NewsDetailsActivity pictureless = Robolectric.buildActivity(NewsDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Stores close early on public holidays.", text(pictureless, R.id.descriptionTextView));
        list.getChildAt(rows.size() - 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        assertEquals("Bandung store opening", text(details, R.id.titleTextView));
        // Locale.US fixes the month abbreviation on the detail screen, while row() uses the
        // default locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day(-2).getTime()), text(details, R.id.dateTextView));
        assertEquals("Our first store in Bandung opens its doors.", text(details, R.id.bodyTextView).trim());
        details.findViewById(R.id.termsAndConditionTextView).performClick();
        // Tapping the terms starts another screen that carries the text under the
        // "termsAndCondition" extra.
        assertEquals("Offers valid during the opening week.",
                shadowOf(details).getNextStartedActivity().getStringExtra("termsAndCondition"));
    }

    private static Calendar day(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so -40 lands in an earlier month when
        // needed.
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    private static String row(int days, String title) {
        Calendar start = day(days);
        // Day of month without padding, month abbreviation in the default locale, then the title,
        // joined by " / " as the list rows are.
        return start.get(Calendar.DAY_OF_MONTH) + " / " + new SimpleDateFormat("MMM").format(start.getTime()) + " / " + title;
    }

    private static String text(android.app.Activity screen, int id) {
        View view = screen.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
