/*
 * Shared helpers for the Robolectric tests. They start the local API server on the port in the
 * app's base URL, poll the main looper until a condition holds, and wait until the networking
 * library's calls have drained. They also read the texts of a RecyclerView's rows, trigger a swipe
 * refresh, and sign the member in over plain HTTP. The waiting helpers are needed because answers
 * are handled off the main thread and then posted to the main looper, which Robolectric runs only
 * when the test idles it.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import apiserver.ApiServer;
import app.auth.prompts.SessionSaver;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the API stand-in at the app's own base URL, waiting on the main looper, signing in. */
public final class TestApp {
    /** A member of stubs/apiserver/seed.json. */
    public static final String MEMBER = "81234567890";

    /**
     * A private constructor means the class is never instantiated; all members are static.
     */
    private TestApp() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the API stand-in with fresh seed state on the port of the app's base URL setting. */
    public static ApiServer serve() throws Exception {
        String base = context().getString(R.string.api_base_url_production);
        // The regex keeps the digits between the last colon and the slash after them, so a base
        // ending in ":8080/api/" gives 8080.
        return ApiServer.start(Integer.parseInt(base.replaceAll(".*:(\\d+)/.*", "$1")));
    }

    /** Runs the main looper until done holds, as the app's answers arrive from the network. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 15 seconds in all. Each round idles the looper and checks the condition, then
        // sleeps 20 ms so that network threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Once the deadline has passed, the test fails with "timed out waiting".
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until no request is out and every answer has been handled on the main looper. */
    public static void settle() throws InterruptedException {
        // This is the dispatcher of the client the app's networking library uses, so it counts the
        // app's own requests.
        okhttp3.Dispatcher calls = com.androidnetworking.AndroidNetworking.getClient().dispatcher();
        // The wait ends when no call is running or queued; the idle after it handles the callbacks
        // the last call posted.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list shows (laid out on a tall screen so each is bound): each row's texts joined by " / ". */
    public static List<String> rows(RecyclerView list) {
        // A height of 20000 lays every row out at once; otherwise only the rows that fit would be
        // children and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Strips the trailing separator, so a row with the texts A and B reads "A / B".
            rows.add(texts(list.getChildAt(i)).replaceFirst(" / $", ""));
        }
        return rows;
    }

    /** Pulls a list down as a finger would, handing its refresh listener the pull. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The listener field is private, so it is read by reflection; calling onRefresh directly
        // skips the gesture and does not itself set the refreshing state.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Only visible TextViews count, so hidden or gone labels add nothing to the row.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " / " : "";
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither text nor a group runs no iterations and contributes "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Signs MEMBER in through the stand-in's code check and keeps the session as the app does. */
    public static void signIn() throws Exception {
        // The first request makes the server issue a code for the member, which codeFor then
        // reads.
        post("auth/validate-mobile-number", new JSONObject().put("mobile_number", MEMBER));
        JSONObject session = post("auth/validate-otp",
                new JSONObject().put("mobile_number", MEMBER).put("otp", ApiServer.codeFor(MEMBER)));
        // The session answer is saved through the app's own saver, so screens opened next find the
        // member signed in.
        SessionSaver.INSTANCE.save(context(), session);
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        // This uses a plain HttpURLConnection, not the app's client, so settle() does not count
        // these requests.
        HttpURLConnection connection = (HttpURLConnection)
                new URL(context().getString(R.string.api_base_url_production) + path).openConnection();
        // setDoOutput makes the request a POST carrying the JSON body, sent as UTF-8.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole answer is parsed as JSON; an error status makes getInputStream throw, failing
        // the sign-in.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
