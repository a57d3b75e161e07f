/*
 * Walks a reward redemption through its screens against the test server, building each activity by
 * hand from the intent the screen before it started. The test first checks a reward whose
 * redemption fails and one that must have its terms agreed to. It then takes a third reward
 * through item choice, the delivery form and confirmation, including a failed confirm with the
 * server stopped, and ends on the new stamp balance. The helpers open screens, click and idle the
 * looper, find a shown fragment by type, pick slot items from their dialog, and fill area fields
 * by carrying the area list's result back to the form.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import apiserver.ApiServer;
import app.dialog.ItemSelectionDialog;
import app.dialog.TermsAndConditionDialog;
import app.model.Promotion;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ralrarix.id.android.activities.AreaSelectionActivity;
import ralrarix.id.android.activities.ItemSelectionActivity;
import ralrarix.id.android.activities.RedemptionConfirmationActivity;
import ralrarix.id.android.activities.RedemptionFormActivity;
import ralrarix.id.android.activities.RewardDetailsActivity;

/** Job 8 (redeem): reward details, terms, items per voucher slot, delivery form, confirmation, new balance. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RewardDetailsActivity details(int id) {
        // The details screen reads the reward id from the "id" extra.
        return open(RewardDetailsActivity.class, new Intent(TestApp.context(), RewardDetailsActivity.class).putExtra("id", id));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T> T shown(AppCompatActivity screen, Class<T> type) {
        // Returns the first fragment of the given type that the activity's manager holds, or null;
        // dialogs shown as fragments are found this way.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Opens a slot's picker, picks item and answers what the picker offered. */
    private static List<String> pick(ItemSelectionActivity screen, int slot, String item) {
        RecyclerView slots = screen.findViewById(R.id.recyclerView);
        // Its return value is not used; the call comes before the slot's child view is read.
        TestApp.rows(slots);
        click(slots.getChildAt(slot).findViewById(R.id.rewardItemTextView));
        LinearLayout options = shown(screen, ItemSelectionDialog.class).requireView().findViewById(R.id.itemsLayout);
        List<String> offered = new ArrayList<>();
        View chosen = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            offered.add(text(options.getChildAt(i)));
            // Keeps the last option whose text equals item. If none match, chosen stays null and
            // the click throws NullPointerException.
            chosen = item.equals(text(options.getChildAt(i))) ? options.getChildAt(i) : chosen;
        }
        click(chosen);
        return offered;
    }

    /** Taps a form field that opens the area list, picks area there and hands the answer back. */
    private static void area(RedemptionFormActivity form, int field, String area) {
        click(form.findViewById(field));
        // The field starts the area list for a result, so the request is read from the
        // started-for-result queue.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        AreaSelectionActivity areas = open(AreaSelectionActivity.class, request);
        RecyclerView list = areas.findViewById(R.id.recyclerView);
        // indexOf maps the area name to its child position; a missing name gives -1 and getChildAt
        // returns null.
        click(list.getChildAt(TestApp.rows(list).indexOf(area)));
        // Passes the area screen's result code and intent back to the form, as onActivityResult
        // would.
        shadowOf(form).receiveResult(request, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
    }

    @Test
    public void redeemFromDetailsToNewBalance() throws Exception {
        ApiServer server = TestApp.serve();
        TestApp.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main activity stores the promotions; details need reward 5 in Realm before they can
        // open.
        TestApp.waitFor(() -> Realm.getDefaultInstance().where(Promotion.class).equalTo("id", 5).findFirst() != null);

        RewardDetailsActivity hamper = details(5);
        click(hamper.findViewById(R.id.redeemButton));
        // A failed redemption shows the "redemption-failed" dialog and starts no screen.
        assertNotNull(hamper.getSupportFragmentManager().findFragmentByTag("redemption-failed"));
        assertNull(shadowOf(hamper).getNextStartedActivity());

        RewardDetailsActivity kit = details(1);
        click(kit.findViewById(R.id.redeemButton));
        View terms = shown(kit, TermsAndConditionDialog.class).requireView();
        assertEquals("One kit per member. Delivered within 14 days.", text(terms.findViewById(R.id.termsTextView)));
        // Nothing starts until the terms are agreed to.
        assertNull(shadowOf(kit).getNextStartedActivity());
        click(terms.findViewById(R.id.agreeButton));
        // Agreeing starts the next screen with the reward id under "rewardId".
        assertEquals(1, shadowOf(kit).getNextStartedActivity().getIntExtra("rewardId", 0));

        RewardDetailsActivity set = details(2);
        click(set.findViewById(R.id.redeemButton));
        ItemSelectionActivity items = open(ItemSelectionActivity.class, shadowOf(set).getNextStartedActivity());
        assertEquals(List.of("Rose Mist", "Green Tea Mist", "Citrus Mist"), pick(items, 0, "Rose Mist"));
        assertFalse(items.findViewById(R.id.nextButton).isEnabled());
        // Once "Rose Mist" fills slot 0 it is not offered again in slot 1, and Next turns on only
        // when both slots are filled.
        assertEquals(List.of("Green Tea Mist", "Citrus Mist"), pick(items, 1, "Citrus Mist"));
        assertTrue(items.findViewById(R.id.nextButton).isEnabled());
        click(items.findViewById(R.id.nextButton));

        RedemptionFormActivity form = open(RedemptionFormActivity.class, shadowOf(items).getNextStartedActivity());
        click(form.findViewById(R.id.cityEditText));
        // City cannot be chosen before a province; the dialog says so and is dismissed.
        assertEquals("Select the province first", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        ShadowDialog.getLatestDialog().dismiss();
        area(form, R.id.provinceEditText, "DKI Jakarta");
        area(form, R.id.cityEditText, "Jakarta Selatan");
        // Still disabled with no address.
        assertFalse(form.findViewById(R.id.buttonNext).isEnabled());
        ((TextView) form.findViewById(R.id.addressEditText)).setText("Jl. Kemang Raya 10");
        // The address alone enables Next, so the full name was already filled; clearing it
        // disables Next again.
        assertTrue(form.findViewById(R.id.buttonNext).isEnabled());
        ((TextView) form.findViewById(R.id.fullNameEditText)).setText("");
        assertFalse(form.findViewById(R.id.buttonNext).isEnabled());
        ((TextView) form.findViewById(R.id.fullNameEditText)).setText("Jane Doe");
        click(form.findViewById(R.id.buttonNext));

        Intent toConfirm = shadowOf(form).getNextStartedActivityForResult().intent;
        RedemptionConfirmationActivity confirm = open(RedemptionConfirmationActivity.class, toConfirm);
        // Address, city and province joined as the confirmation shows them, including the double
        // space before the province.
        assertEquals("Jl. Kemang Raya 10, Jakarta Selatan  DKI Jakarta", text(confirm.findViewById(R.id.addressTextView)));
        // A redemption that fails keeps the form open behind it, with what was entered.
        server.stop();
        // Confirming against a stopped server fails.
        click(confirm.findViewById(R.id.redeemButton));
        TestApp.settle();
        // The confirm screen's result code, handed back to the form, must not make it finish.
        shadowOf(form).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), null);
        assertFalse(form.isFinishing());

        // Restarting the server needs a fresh sign-in before the same confirm screen is tried
        // again.
        TestApp.serve();
        TestApp.signIn();
        click(confirm.findViewById(R.id.redeemButton));
        TestApp.waitFor(() -> confirm.getSupportFragmentManager().findFragmentByTag("redemption-successful") != null);
        // 12295 is 50 below the 12345 balance the home and rewards screens show.
        assertEquals(12295, TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("stamps", 0));
        shadowOf(form).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), null);
        // The result after a successful redemption makes the form finish.
        assertTrue(form.isFinishing());
    }
}
