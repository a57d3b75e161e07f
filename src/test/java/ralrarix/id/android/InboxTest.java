/*
 * Fills the default Realm with Notification rows, opens the inbox activity and checks the row
 * order, the unread count text, swipe-to-delete and the detail screen. store dates each message
 * daysAgo whole days before now, so the day argument alone fixes the order. stored reads a row
 * back by uuid to check its flags. The single test depends on the order of its steps: the swipe
 * removes the middle row, the click then opens the top row, and the detail activity is built from
 * the intent the inbox started.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.model.Notification;
import io.realm.Realm;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.NotificationDetailActivity;
import ralrarix.id.android.activities.NotificationIndexActivity;

/** Job 13: the inbox lists messages newest first with the unread count; swipe deletes; the detail marks read and deletes. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private static void store(String uuid, String title, long daysAgo, boolean read) {
        Notification message = new Notification();
        message.setUuid(uuid);
        message.setTitle(title);
        message.setBody(title + " body");
        // 86400000 ms is one day, so daysAgo 5 gives a time five days back. The long literal keeps
        // the product from overflowing int.
        message.setCreated(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        message.setRead(read);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.r(message));
    }

    private static Notification stored(String uuid) {
        // Gives null once a row is gone from the store. That happens after the detail's delete; a
        // swiped row stays, with its deleted flag set.
        return Realm.getDefaultInstance().where(Notification.class).equalTo("uuid", uuid).findFirst();
    }

    /** Drags a row from its right edge to the left, as a finger would. */
    private static void swipeLeft(RecyclerView list, View row) {
        long start = SystemClock.uptimeMillis();
        // Events go to the vertical middle of the row, and starting 5 px inside the right edge
        // keeps the down event within the list.
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a tenth of the start x each, 10 ms apart. With a list 1000 px wide,
            // right is 995 and step 10 reaches x = 995 - 995 = 0.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, right - step * right / 10, y, 0));
        }
        // Released at 110 ms, 10 ms after the last move, at the left edge.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // Two seconds of looper time let the swipe animation and the deletion finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void inboxListsSwipesAwayAndDetailReadsAndDeletes() throws Exception {
        store("old", "Welcome", 5, true);
        store("new", "Double stamps", 1, false);
        store("mid", "New store", 3, false);
        NotificationIndexActivity inbox = Robolectric.buildActivity(NotificationIndexActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        TextView unread = inbox.findViewById(R.id.descriptionTextView);
        assertEquals(Arrays.asList("Double stamps", "New store", "Welcome"),
                TestApp.rows(list).stream().map(row -> row.split(" / ")[0]).collect(Collectors.toList()));
        // Two unread, "new" and "mid", because "old" was stored as read.
        assertEquals("You have 2 unread message", unread.getText().toString());

        // Child 1 is "New store", the "mid" message, given the order just checked.
        swipeLeft(list, list.getChildAt(1));
        assertTrue(stored("mid").isDeleted());
        assertEquals(2, TestApp.rows(list).size());
        assertEquals("You have 1 unread message", unread.getText().toString());

        // Child 0 is now "Double stamps", stored with uuid "new".
        list.getChildAt(0).performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals("new", open.getStringExtra("uuid"));
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        assertEquals("Double stamps body", ((TextView) detail.findViewById(R.id.descriptionTextView)).getText().toString());
        // Opening the detail marks the message read.
        assertTrue(stored("new").isRead());
        detail.findViewById(R.id.deleteIcon).performClick();
        assertTrue(detail.isFinishing());
        // The detail's delete removes the row itself, while the swipe only flagged it. The
        // untouched "old" row shows neither kind of delete spreads to other rows.
        assertNull(stored("new"));
        assertFalse(stored("old").isDeleted());
    }
}
