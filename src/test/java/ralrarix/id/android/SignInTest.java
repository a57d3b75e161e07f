/*
 * Drives the log-in, one-time-code and registration screens under Robolectric against a local API
 * server that is restarted before each test, and checks the screen each one opens, the saved
 * preferences and the dialog messages. The type and click helpers act on views, and clicking then
 * drains the main looper so that work posted by the handlers runs. next() and shown() poll through
 * TestApp.waitFor until a started intent or a showing message dialog appears, because server
 * answers arrive off the main thread. Tests share state only through the "preferences"
 * SharedPreferences and the codes the server issues, which are read with ApiServer.codeFor.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import apiserver.ApiServer;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ralrarix.id.android.activities.ExpiringJournalActivity;
import ralrarix.id.android.auth.LoginActivity;
import ralrarix.id.android.auth.OTPValidationActivity;
import ralrarix.id.android.auth.RegisterActivity;

/** Jobs 2-4 (log in, one-time code, register), their input checks and the errors ApiHelper shows. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Eleven digits starting with 8, so it passes the log-in checks. Verifying its code leads to
     * the register screen rather than the main screen, which is why the registration test uses it.
     */
    private static final String NEW_NUMBER = "81311112222";
    /**
     * Kept so that the last test can stop the server and provoke a connection failure.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server on the port taken from the app's base URL, so the screens' real
        // requests reach it.
        server = TestApp.serve();
    }

    private static SharedPreferences prefs() {
        // This is the file the app writes the session into; tests read the session key, name,
        // stamps and number from it.
        return TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the views exist and their listeners are
        // attached when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent code(String number) {
        // Builds the intent the log-in screen sends, with the number under "mobileNumber". It is
        // also reused to hand the register screen that same extra.
        return new Intent(TestApp.context(), OTPValidationActivity.class).putExtra("mobileNumber", number);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // Idling after the click lets anything the click handler posted run before the test
        // asserts.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity starts next, once the answer it waits for has come. */
    private static Intent next(Activity screen) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is stored on the same
        // call that finds it.
        TestApp.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The message of the dialog last shown, once one with a message shows. */
    private static String shown() throws InterruptedException {
        TextView[] message = new TextView[1];
        TestApp.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog, or one without the standard message view, counts as not shown
            // yet, so polling goes on until a message dialog is up.
            message[0] = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message[0] != null;
        });
        // Dismissing the dialog makes the next shown() wait for a new dialog instead of returning
        // this message again.
        ShadowDialog.getLatestDialog().dismiss();
        return message[0].getText().toString();
    }

    @Test
    public void logInSendsCodeAndOpensCodeScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.mobileNumberEditText, TestApp.MEMBER);
        click(login, R.id.continueButton);
        Intent next = next(login);
        assertEquals(OTPValidationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestApp.MEMBER, next.getStringExtra("mobileNumber"));
        // A code recorded for the number proves the validate request reached the server.
        assertNotNull(ApiServer.codeFor(TestApp.MEMBER));
    }

    @Test
    public void rightCodeAfterResendTimerSignsIn() throws Exception {
        OTPValidationActivity otp = open(OTPValidationActivity.class, code(TestApp.MEMBER));
        // This first tap comes while the resend countdown is still running, so nothing is sent and
        // no dialog appears.
        click(otp, R.id.resendTextView);
        assertNull(ShadowDialog.getLatestDialog());
        // Advancing the main looper's clock by 60 seconds lets the countdown run out, so the
        // second tap is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(otp, R.id.resendTextView);
        // The resend answer is asynchronous, so the test waits until the server holds a code
        // before typing it.
        TestApp.waitFor(() -> ApiServer.codeFor(TestApp.MEMBER) != null);
        type(otp, R.id.otpEditText, ApiServer.codeFor(TestApp.MEMBER));
        click(otp, R.id.continueButton);
        assertEquals(MainActivity.class.getName(), next(otp).getComponent().getClassName());
        // Session, name and stamps come from the server's data for the member; a non-empty session
        // key proves the answer was saved.
        assertFalse(prefs().getString("sessionKey", "").isEmpty());
        assertEquals("Jane Doe", prefs().getString("name", ""));
        assertEquals(12345, prefs().getInt("stamps", 0));
    }

    /** Picks a date in the register screen's date picker and confirms it. */
    private static void pick(RegisterActivity register, Calendar date) {
        click(register, R.id.birthdayEditText);
        // The picker is set directly through the screen's datePickerDialog field, skipping the
        // date-picker gestures.
        register.datePickerDialog.datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Confirming writes the chosen date into the birthday field, formatted as two-digit day,
        // short month and year, as the next assertion checks.
        register.datePickerDialog.requireView().findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void newNumberRegistersAndSignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.mobileNumberEditText, NEW_NUMBER);
        click(login, R.id.continueButton);
        // The intent the log-in screen started is reused to open the code screen, so the new
        // number travels in its extra.
        OTPValidationActivity otp = open(OTPValidationActivity.class, next(login));
        type(otp, R.id.otpEditText, ApiServer.codeFor(NEW_NUMBER));
        click(otp, R.id.continueButton);
        RegisterActivity register = open(RegisterActivity.class, next(otp));
        type(register, R.id.nameEditText, "Ani Wijaya");
        type(register, R.id.emailEditText, "ani@example.com");
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.MARCH, 5);
        pick(register, birthday);
        assertEquals("05 Mar 1990", ((TextView) register.findViewById(R.id.birthdayEditText)).getText().toString());
        click(register, R.id.femaleLayout);
        type(register, R.id.referralCodeEditText, "NOPE9");
        click(register, R.id.registerButton);
        // The server refuses an unknown referral code, but the screen and its other fields stay,
        // so retrying with a known code on the same screen succeeds.
        assertEquals("The referral code is not known.", shown());
        type(register, R.id.referralCodeEditText, "JANE1");
        click(register, R.id.registerButton);
        assertEquals(MainActivity.class.getName(), next(register).getComponent().getClassName());
        assertFalse(prefs().getString("sessionKey", "").isEmpty());
        assertEquals("Ani Wijaya", prefs().getString("name", ""));
        assertEquals(NEW_NUMBER, prefs().getString("mobileNumber", ""));
    }

    @Test
    public void inputChecksRefuseBeforeSending() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // The checks run before any request, in order: an empty number first, then the length,
        // then the leading digit.
        click(login, R.id.continueButton);
        assertEquals("Please enter your mobile number.", shown());
        // Eight digits are refused as not a valid number.
        type(login, R.id.mobileNumberEditText, "81234567");
        click(login, R.id.continueButton);
        assertEquals("Please input a valid mobile number.", shown());
        // A number not starting with 8 is refused as soon as it is typed, with no click, and the
        // assertion below shows the field is emptied.
        type(login, R.id.mobileNumberEditText, "71234567890");
        assertEquals("Mobile number should start with 8", shown());
        assertEquals("", ((TextView) login.findViewById(R.id.mobileNumberEditText)).getText().toString());

        OTPValidationActivity otp = open(OTPValidationActivity.class, code(TestApp.MEMBER));
        // Five digits are refused locally; the six-digit code in the last test passes this check
        // and reaches the server.
        type(otp, R.id.otpEditText, "12345");
        click(otp, R.id.continueButton);
        assertEquals("Please input a valid verification code.", shown());

        RegisterActivity register = open(RegisterActivity.class, code(NEW_NUMBER));
        click(register, R.id.registerButton);
        assertEquals("Please fill in your name.", shown());
        type(register, R.id.nameEditText, "An");
        click(register, R.id.registerButton);
        assertEquals("Please fill in a longer name.", shown());
        type(register, R.id.nameEditText, "Ani");
        type(register, R.id.emailEditText, "ani@example");
        click(register, R.id.registerButton);
        assertEquals("Complete your email address.", shown());
        type(register, R.id.emailEditText, "ani@example.com");
        click(register, R.id.registerButton);
        assertEquals("Complete your Birth Date.", shown());
        // Twelve years back plus one day makes a birthday of someone who turns twelve tomorrow, so
        // the age check refuses it. Taking the day back off gives a twelfth birthday today.
        Calendar eleven = Calendar.getInstance();
        eleven.add(Calendar.YEAR, -12);
        eleven.add(Calendar.DAY_OF_MONTH, 1);
        pick(register, eleven);
        click(register, R.id.registerButton);
        assertEquals("Minimum age must be 12 years", shown());
        eleven.add(Calendar.DAY_OF_MONTH, -1);
        pick(register, eleven);
        click(register, R.id.registerButton);
        // Twelve today passes the checks: the request goes, and this number was never verified.
        assertEquals("Please verify your mobile number first.", shown());
    }

    @Test
    public void showErrorReportsServerMessagesAndLostConnection() throws Exception {
        OTPValidationActivity otp = open(OTPValidationActivity.class, code(TestApp.MEMBER));
        // Six digits pass the local format check, so the server's refusal is what the dialog
        // shows.
        type(otp, R.id.otpEditText, "000000");
        click(otp, R.id.continueButton);
        assertEquals("The verification code is wrong.", shown());
        // A wrong code leaves no session key at all.
        assertFalse(prefs().contains("sessionKey"));

        // Opening this screen makes the server answer with an ended session, which the shared
        // error handling reports in a dialog.
        open(ExpiringJournalActivity.class, null);
        assertEquals("Your session has ended. Please log in again.", shown());

        // With the server stopped, the retried code check cannot connect, and the message ends
        // with the error kind in parentheses.
        server.stop();
        click(otp, R.id.continueButton);
        assertEquals("Something went wrong, please try again. (connectionError)", shown());
    }
}
