/*
 * Runs ExpiringJournalActivity twice: once fed by the server after signing in, and once from rows
 * written into Realm with no session. Helpers build dates relative to today, format the expected
 * "Until" text and read the points header. The second test labels each shown row by its day text,
 * its colour and whether its icon and separator are visible.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.model.StampsExpirationJournal;
import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.ExpiringJournalActivity;

/** Job 15: the journal screen lists expiration-journals with days left; the day counts and colours. */
@RunWith(RobolectricTestRunner.class)
public class ExpiringStampsTest {
    @Before
    public void setUp() throws Exception {
        TestApp.serve();
    }

    /** Today plus days, at the given hour. */
    private static Date day(int days, int hour) {
        // Seconds and milliseconds keep their current values. Only the calendar day matters for
        // the labels compared.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, 0);
        date.add(Calendar.DAY_OF_MONTH, days);
        return date.getTime();
    }

    private static String until(Date date) {
        return "Until " + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
    }

    private static String points(ExpiringJournalActivity screen) {
        return ((TextView) screen.findViewById(R.id.pointTextView)).getText().toString();
    }

    @Test
    public void journalScreenListsServerJournalsWithDaysLeft() throws Exception {
        TestApp.signIn();
        ExpiringJournalActivity screen = Robolectric.buildActivity(ExpiringJournalActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> TestApp.rows(list).size() == 2);
        // Server rows expire in 12 and 45 days. Their 150 and 300 stamps sum to the "450" header,
        // which is below 1000, so no separator appears.
        assertEquals(Arrays.asList("150 / " + until(day(12, 0)) + " / 12 More days",
                "300 / " + until(day(45, 0)) + " / 45 More days"), TestApp.rows(list));
        assertEquals("450", points(screen));
    }

    @Test
    public void dayCountsAndColoursFollowDaysLeft() {
        // Parallel arrays, with days out of order, so it is the ascending expiryDate sort that
        // puts the 0-day row first.
        int[] days = {11, 0, 1, 10};
        int[] stamps = {1000, 200, 30, 4};
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (int i = 0; i < days.length; i++) {
                StampsExpirationJournal journal = new StampsExpirationJournal();
                journal.setId(i + 1);
                journal.setStamps(stamps[i]);
                journal.setExpiryDate(day(days[i], 12));
                r.r(journal);
            }
        });
        // Not signed in: the refetch is refused, and the stored journals stay listed, soonest first.
        ExpiringJournalActivity screen = Robolectric.buildActivity(ExpiringJournalActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestApp.rows(list);
        int red = screen.getColor(R.color.red);
        int grey = screen.getColor(R.color.darkGrey);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView dayView = row.findViewById(R.id.dayTextView);
            int colour = dayView.getCurrentTextColor();
            // Any colour other than the two resources is labelled "?", so an unexpected colour
            // shows up plainly in the failed comparison.
            shown.add(dayView.getText() + " " + (colour == red ? "red" : colour == grey ? "grey" : "?")
                    + (row.findViewById(R.id.iconImageView).getVisibility() == View.VISIBLE ? " icon" : "")
                    + (row.findViewById(R.id.separatorView).getVisibility() == View.VISIBLE ? " line" : ""));
        }
        // The expected list pins the boundary: up to 10 days left is red with icon and separator,
        // while the 11-day row, shown last, is grey with neither. 0 reads "Today" and 1 uses the
        // singular "day".
        assertEquals(Arrays.asList("Today red icon line", "1 More day red icon line", "10 More days red icon line",
                "11 More days grey"), shown);
        // 1000 + 200 + 30 + 4 = 1234, grouped with '.' by updatePoints.
        assertEquals("1.234", points(screen));
    }
}
