/*
 * Robolectric tests for MainActivity's account tab and the screens it links to. Each test starts
 * with TestApp.serve and TestApp.signIn, then builds MainActivity. openAccount taps the account
 * button between two main-looper idles, so the tab is attached and its queued work has run before
 * any check. Checks read view text through text and the shared "preferences" file through prefs,
 * and they inspect the next started activity through the shadow. tearDown puts
 * AppConstants.environment back to 2 because the staging test sets this static to 1, which would
 * otherwise carry into later tests.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.auth.prompts.AppConstants;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ralrarix.id.android.activities.ActivitiesIndexActivity;
import ralrarix.id.android.activities.ContactUsActivity;
import ralrarix.id.android.activities.EditProfileActivity;
import ralrarix.id.android.activities.QRCodeActivity;
import ralrarix.id.android.activities.ReferralActivity;
import ralrarix.id.android.activities.WebViewActivity;
import ralrarix.id.android.auth.LoginActivity;

/** Job 12: the account screen, its refresh, its links and their screens, logout and the hidden environment switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.serve();
        TestApp.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConstants.environment = 2;
    }

    @Test
    public void showsProfileRefreshesAndOpensEachLink() throws Exception {
        TestApp.settle();
        // Written before the tab opens, so the first expected name comes from this preference, not
        // the server. The tab shows only the first word of "Old Name".
        prefs().edit().putString("name", "Old Name").commit();
        openAccount();
        assertEquals("Old", text(main, R.id.nameTextView));
        assertEquals(TestApp.MEMBER, text(main, R.id.phoneTextView));
        assertEquals("JANE1", text(main, R.id.referralCodeTextView));
        assertEquals("Version 1.0 (1)", text(main, R.id.versionNameTextView));
        // Pulling refetches the profile. The server's name then replaces the cached one, and the
        // test must wait because the reply arrives asynchronously.
        TestApp.pull(main.findViewById(R.id.swipeRefreshLayout));
        TestApp.waitFor(() -> text(main, R.id.nameTextView).equals("Jane"));

        // Parallel arrays: the i-th tap must start the i-th activity. getNextStartedActivity
        // removes each intent it returns, so every check sees only the intent of its own tap.
        int[] links = {R.id.contactUsLayout, R.id.editProfileLayout, R.id.faqLayout, R.id.referralCodeLayout,
                R.id.myActivityLayout, R.id.qrcodeIcon};
        Class<?>[] screens = {ContactUsActivity.class, EditProfileActivity.class, WebViewActivity.class,
                ReferralActivity.class, ActivitiesIndexActivity.class, QRCodeActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Rating opens a store URI for the app's own package rather than an activity class, so the
        // intent's data string is compared.
        main.findViewById(R.id.rateLayout).performClick();
        assertEquals("market://details?id=ralrarix.id.android", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkedScreensShowAndChangeTheMembersData() throws Exception {
        ActivitiesIndexActivity activities = Robolectric.buildActivity(ActivitiesIndexActivity.class).setup().get();
        // Waits until all three activity rows are bound before reading them.
        TestApp.waitFor(() -> TestApp.rows(activities.findViewById(R.id.recyclerView)).size() == 3);
        List<String> rows = TestApp.rows(activities.findViewById(R.id.recyclerView));
        // Only each row's fixed start and end are compared, not the text between them. The message
        // argument prints the whole row on failure.
        assertTrue(rows.get(0), rows.get(0).startsWith("Earned 12.245 Points / ") && rows.get(0).endsWith(" at Senayan City"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Redeemed Travel Kit / "));

        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        assertEquals("Jane Doe / " + TestApp.MEMBER, text(qr, R.id.nameTextView) + " / " + text(qr, R.id.phoneTextView));
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcodeImage)).getDrawable());

        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        referral.findViewById(R.id.shareButton).performClick();
        // The started intent wraps the real share intent under EXTRA_INTENT, as a chooser does.
        // Its text must carry the referral code in place of the placeholder.
        Intent share = shadowOf(referral).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(" JANE1") && !shared.contains("{referral_code}"));

        WebViewActivity faq = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "https://member.shop.example/faq")).setup().get();
        assertEquals("https://member.shop.example/faq", shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl());

        // The email arrives only with the sync reply, so the test waits for it. Only the name is
        // edited, and the email stays valid for the checks.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TestApp.waitFor(() -> text(edit, R.id.emailEditText).equals("jane@example.com"));
        ((EditText) edit.findViewById(R.id.nameEditText)).setText("Janet Doe");
        // The first Button found depth-first in the content view is taken as the save button.
        button(edit.findViewById(android.R.id.content)).performClick();
        TestApp.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The saved update reply must land in the "name" preference, the same key
        // EditProfileActivity reads first.
        assertEquals("Janet Doe", prefs().getString("name", ""));
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndShowsLogin() throws Exception {
        openAccount();
        main.findViewById(R.id.logoutLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout finishes asynchronously. The removal of the session key marks its end.
        TestApp.waitFor(() -> !prefs().contains("sessionKey"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second poll returning null proves login was started exactly once.
        assertNull("Login opens once", shadowOf(main).getNextStartedActivity());
    }

    /** The fifth tap on the version, not an earlier one, offers the staging switch, which logs out. */
    @Test
    public void fiveTapsOnTheVersionSwitchToStaging() throws Exception {
        openAccount();
        View version = main.findViewById(R.id.versionNameTextView);
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        // After four taps no AlertDialog may be showing. A null latest dialog also fails
        // instanceof, so the check holds when no dialog exists at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        version.performClick();
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Change this app to use staging environment? This will also log you out.",
                ((TextView) change.findViewById(android.R.id.message)).getText().toString());
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirm button queued on the main looper before the environment,
        // session and navigation checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppConstants.environment);
        assertFalse(prefs().contains("sessionKey"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void openAccount() {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.accountButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search: returns the view itself if it is a Button, else the first Button among
     * its descendants in child order, or null when there is none.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = button(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // The test reads the same preferences file the app writes, so it sees the app's stored
        // values.
        return TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
