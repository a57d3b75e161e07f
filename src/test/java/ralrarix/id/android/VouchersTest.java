/*
 * Checks the vouchers tab and the voucher details screen against the member's vouchers on the
 * local server. It also checks the status ApplyResponseTransaction gives each voucher it stores in
 * Realm. Expected dates are built from day offsets with the same US-locale formats, so they match
 * whatever day the test runs on.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.fetch.ApplyResponseTransaction;
import app.model.Voucher2;
import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.VoucherDetailsActivity;

/** Job 9: the vouchers tab lists vouchers/ with their states and opens a voucher's details by code. */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest {
    @Before
    public void setUp() throws Exception {
        // The server starts fresh before the member signs in, so each test sees the same vouchers.
        TestApp.serve();
        TestApp.signIn();
    }

    @Test
    public void listsVouchersWithTheirStatesAndOpensDetailsByCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_vouchers).performClick();
        // The list fills after the fetch answer, so the test polls for its four rows.
        TestApp.waitFor(() -> TestApp.rows(main.findViewById(R.id.recyclerView)).size() == 4);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Valid vouchers show "Valid until" with their end day, while used and expired ones show
        // their state instead of a date.
        assertEquals(Arrays.asList("Free Travel Kit / Valid until " + day(20), "Birthday Treat / Valid until " + day(25),
                "10% Off / Used", "Free Hand Cream / Expired"), TestApp.rows(list));

        // Tapping a row starts the details screen with the voucher's code under "code".
        list.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("RLX-1001", details.getStringExtra("code"));
        VoucherDetailsActivity screen = Robolectric.buildActivity(VoucherDetailsActivity.class, details).setup().get();
        assertEquals("Free Travel Kit", text(screen, R.id.voucherTextView));
        assertEquals("Valid until " + day(20), text(screen, R.id.validityTextView));
        assertEquals("Show this code at the cashier.", text(screen, R.id.instructionsTextView));
        // The details screen is opened by code alone, and for this voucher it hides the terms
        // view.
        VoucherDetailsActivity noTerms = Robolectric.buildActivity(VoucherDetailsActivity.class,
                new Intent().putExtra("code", "RLX-1002")).setup().get();
        assertEquals(View.GONE, noTerms.findViewById(R.id.termsAndConditionTextView).getVisibility());
    }

    /** Quantity 0 is used even when inactive; inactive with stock is inactive; the end day itself is still valid. */
    @Test
    public void statusFollowsQuantityActivityAndEndDate() throws Exception {
        // Five cases: no stock while inactive, stock while inactive, ending today, ended
        // yesterday, and no quantity and no end date.
        JSONArray assigned = new JSONArray().put(voucher("USED", 0, false, iso(5))).put(voucher("OFF", 1, false, iso(5)))
                .put(voucher("TODAY", 1, true, iso(0))).put(voucher("PAST", 1, true, iso(-1)))
                .put(voucher("OPEN", JSONObject.NULL, true, JSONObject.NULL));
        Realm realm = Realm.getDefaultInstance();
        // The transaction is applied to a response holding these five as assigned vouchers and no
        // birthday vouchers.
        realm.executeTransaction(new ApplyResponseTransaction(realm,
                new JSONObject().put("asssigned", assigned).put("birthday", new JSONArray())));
        // Idling lets work posted by the write run before the queries.
        shadowOf(Looper.getMainLooper()).idle();
        String[] codes = {"USED", "OFF", "TODAY", "PAST", "OPEN"};
        int[] statuses = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            statuses[i] = realm.where(Voucher2.class).equalTo("code", codes[i]).findFirst().getStatus();
        }
        // Codes 1 to 4 are valid, used, expired and inactive. For example, TODAY gets 1 because
        // the end day still counts, while PAST gets 3.
        assertEquals("used, inactive, valid, expired, valid", Arrays.toString(new int[]{2, 4, 1, 3, 1}), Arrays.toString(statuses));
    }

    private static JSONObject voucher(String code, Object quantity, boolean active, Object end) throws Exception {
        // A start date ten days back means every voucher has already started, so only quantity,
        // activity and end date decide the status.
        return new JSONObject().put("code", code).put("name", code).put("is_active", active).put("start_date", iso(-10))
                .put("end_date", end).put("quantity", quantity);
    }

    private static Calendar plus(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    private static String day(int days) {
        // Formats as two-digit day, short English month and four-digit year, as the list and
        // details screens show it.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(plus(days).getTime());
    }

    private static String iso(int days) {
        // The year-month-day form used for the dates in the response data.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(plus(days).getTime());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
