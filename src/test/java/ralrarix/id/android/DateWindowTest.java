/*
 * Checks that home banners, home featured rewards, the rewards tab and the news tab show only
 * entries whose start and end dates enclose today. The test stores dated cases straight into Realm
 * through the app's save transactions. It then writes the current time under the banners, rewards
 * and news preference keys before MainActivity starts, and expects each screen to list exactly the
 * in-window stored rows.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.account.SaveNotificationsTransaction;
import app.account.SavePromotionsTransaction;
import app.account.SaveRewardsTransaction;
import app.adapters.BannerPagerAdapter;
import app.model.LoyaltyCard;
import io.realm.Realm;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The date windows of banners and featured rewards (Home), rewards (Rewards) and news (News). */
@RunWith(RobolectricTestRunner.class)
public class DateWindowTest {
    private static final String[] NAMES = {"Starts today", "Ends today", "Open", "Starts tomorrow", "Ended yesterday"};
    /**
     * Each pair is {start, end} in days from today, with null meaning no bound. For example,
     * {null, -1} ended yesterday and must be hidden, while {0, null} starts today and must show.
     */
    private static final Integer[][] DAYS = {{0, null}, {null, 0}, {null, null}, {1, null}, {null, -1}};

    /** An entry as the API sends it, its dates given in days from today (null: open). */
    private static JSONObject dated(int id, String name, Integer start, Integer end) throws Exception {
        // Fills every field the save transactions read, with empty text and the id reused as
        // position. Dates go out as ISO yyyy-MM-dd strings or as JSON null.
        return new JSONObject().put("id", id).put("name", name).put("title", name).put("description", "")
                .put("short_description", "").put("position", id).put("image", "").put("extra_data", new JSONObject())
                .put("start_date", start == null ? JSONObject.NULL : LocalDate.now().plusDays(start).toString())
                .put("end_date", end == null ? JSONObject.NULL : LocalDate.now().plusDays(end).toString());
    }

    private static JSONObject reward(int id, String name, int stamps, boolean featured, Integer start, Integer end) throws Exception {
        return dated(id, name, start, end).put("stamps_to_redeem", stamps).put("is_featured", featured);
    }

    /** The news titles a list shows, each row being day / month / title. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Keeps the third " / " part of each row, which is the title.
        TestApp.rows(list).forEach(row -> titles.add(row.split(" / ")[2]));
        return titles;
    }

    @Test
    public void onlyEntriesWhoseWindowHoldsTodayShow() throws Exception {
        TestApp.serve();
        TestApp.signIn();
        JSONArray banners = new JSONArray();
        JSONArray news = new JSONArray();
        for (int i = 0; i < NAMES.length; i++) {
            banners.put(dated(i + 1, NAMES[i], DAYS[i][0], DAYS[i][1]));
            // News gets closed windows: a missing bound becomes five days back or ahead. So "Open"
            // runs from -5 to 5, while the edge cases keep their boundary day.
            news.put(dated(i + 1, NAMES[i], DAYS[i][0] == null ? -5 : DAYS[i][0], DAYS[i][1] == null ? 5 : DAYS[i][1]));
        }
        // Rewards 1 to 5 repeat the date cases. 6 is open but not featured. 7 and 8 are open
        // featured extras whose stamp counts repeat others', so grouping by stamps is visible.
        JSONArray rewards = new JSONArray().put(reward(1, "Starts today", 300, true, 0, null))
                .put(reward(2, "Ends today", 100, true, null, 0)).put(reward(3, "Open", 200, true, null, null))
                .put(reward(4, "Starts tomorrow", 10, true, 1, null)).put(reward(5, "Ended yesterday", 10, true, null, -1))
                .put(reward(6, "Not featured", 100, false, null, null)).put(reward(7, "Open too", 50, true, null, null))
                .put(reward(8, "Open three", 300, true, null, null));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new SaveNotificationsTransaction(realm, banners));
        realm.executeTransaction(new SavePromotionsTransaction(news));
        realm.executeTransaction(new SaveRewardsTransaction(realm, new JSONObject().put("rewards", rewards)));
        long now = System.currentTimeMillis();
        TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putLong("banners", now).putLong("rewards", now).putLong("news", now).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        List<String> shown = new ArrayList<>();
        for (LoyaltyCard banner : ((BannerPagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getBanners()) {
            shown.add(banner.getTitle());
        }
        // Only the three windows holding today remain, in position order.
        assertEquals(List.of("Starts today", "Ends today", "Open"), shown);
        // The expected featured list is the three in-window cases plus "Open too". "Open three" is
        // left out even though it is open and featured.
        assertEquals(List.of("Starts today", "Ends today", "Open", "Open too"), TestApp.rows(home.findViewById(R.id.recyclerView)));

        main.findViewById(R.id.navigation_rewards).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = main.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.recyclerView);
        // Groups run by stamp count ascending, listing every in-window reward at that count,
        // featured or not. Both 10-stamp rewards are out of window, so no 10 group exists.
        assertEquals(List.of("50 / Stamps / Open too", "100 / Stamps / Ends today / Not featured",
                "200 / Stamps / Open", "300 / Stamps / Starts today / Open three"), TestApp.rows(groups));

        main.findViewById(R.id.navigation_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.recyclerView);
        // News lists the three in-window items in the reverse of their id order.
        assertEquals(List.of("Open", "Ends today", "Starts today"), titles(list));
    }
}
