/*
 * Two end-to-end checks run against ApiServer through TestApp. The first signs in with a one-time
 * code and expects the device registration that the server records to carry the push token the app
 * stored under fcmToken. The second opens MainActivity twice with the same link intent. It expects
 * no toast when the link lookup succeeds, and a failure toast once
 * FirebaseDynamicLinks.failNextWith makes the next lookup fail.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import apiserver.ApiServer;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import ralrarix.id.android.auth.LoginActivity;
import ralrarix.id.android.auth.OTPValidationActivity;

/** Job 16 (signing in with a code registers the device key for the session) and job 17 (Main asks for its dynamic link). */
@RunWith(RobolectricTestRunner.class)
public class DeviceKeyAndDynamicLinkTest {
    @Test
    public void sessionAndTokenRegisterTheDevice() throws Exception {
        TestApp.serve();
        SharedPreferences prefs = TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The token appears asynchronously, so the test waits for it. The registered key is later
        // matched against this exact value.
        TestApp.waitFor(() -> prefs.contains("fcmToken"));
        String token = prefs.getString("fcmToken", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.mobileNumberEditText)).setText(TestApp.MEMBER);
        login.findViewById(R.id.continueButton).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable. Waiting ends once login has started the code screen.
        Intent[] code = new Intent[1];
        TestApp.waitFor(() -> (code[0] = shadowOf(login).getNextStartedActivity()) != null);
        // Built from the very intent login started, so the code screen receives whatever extras
        // login passed.
        OTPValidationActivity otp = Robolectric.buildActivity(OTPValidationActivity.class, code[0]).setup().get();
        ((TextView) otp.findViewById(R.id.otpEditText)).setText(ApiServer.codeFor(TestApp.MEMBER));
        otp.findViewById(R.id.continueButton).performClick();
        // devices() returns a JSON array as a string. The contains check only waits for the token
        // to appear, and the first entry is then parsed for its fields.
        TestApp.waitFor(() -> ApiServer.devices().contains(token));
        JSONObject device = new JSONArray(ApiServer.devices()).getJSONObject(0);
        assertEquals(token, device.getString("push_notification_key"));
        assertEquals(2, device.getInt("platform"));
        assertEquals("1.0 (1)", device.getString("version"));
        assertEquals(1, device.getInt("member_id"));
    }

    @Test
    public void mainAsksForItsLinkAndToastsAFailure() throws Exception {
        TestApp.serve();
        TestApp.signIn();
        Intent link = new Intent(TestApp.context(), MainActivity.class).setData(Uri.parse("https://example.com/rewards"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A link that resolves must raise no toast at all.
        assertNull(ShadowToast.getLatestToast());

        FirebaseDynamicLinks.failNextWith(new IllegalStateException("bad link"));
        // Same link and a fresh activity, so only the forced failure differs from the first run.
        Robolectric.buildActivity(MainActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to parse dynamic link response", ShadowToast.getTextOfLatestToast());
    }
}
