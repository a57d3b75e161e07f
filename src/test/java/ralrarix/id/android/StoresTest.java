/*
 * Exercises the stores tab of MainActivity and StoreDetailActivity against a local server, with
 * the member signed in, location permission granted and a simulated position. Each test opens the
 * tab by clicking its navigation item and reads lists through TestApp.rows, where a row's visible
 * texts are joined by " / "; a nearby row therefore reads as address and distance. The "stores"
 * preference holds the time of the last fetch in milliseconds. Tests set it to force a fetch or
 * skip one, and when they skip it they can seed Realm directly.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.model.Store;
import io.realm.Realm;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import ralrarix.id.android.activities.StoreDetailActivity;

/** Job 10: stores by area with search, the hourly refetch, stores within 10 km nearest first, store detail. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * The all-stores rows the server's data yields, in display order, used as the expected list
     * for a full fetch.
     */
    private static final List<String> ALL = Arrays.asList("Bandung", "Braga CityWalk", "Jakarta Pusat", "Grand Indonesia",
            "Senayan City", "Jakarta Selatan", "Kemang Village", "Pondok Indah Mall");
    /**
     * The controller is kept so that one test can pause and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private apiserver.ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serve();
        TestApp.signIn();
        // Permission is granted before the activity is built, so the tab can read the position as
        // soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locate(-6.2500, 106.8126); // granted with no position, the app asks again and again
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void listsStoresByAreaAndNearbyAndOpensDetail() throws Exception {
        synchronized (server) { // the first stores/ answer comes after the location, as on a slow network
            openStores();
        }
        // The list fills only after the delayed answer is handled, so the test polls; settle()
        // then lets the nearby list finish.
        TestApp.waitFor(() -> list(R.id.recyclerViewAllStore).equals(ALL));
        TestApp.settle();
        // Nearby rows are sorted by rising distance, shown to one decimal, and stores beyond 10 km
        // are left out.
        assertEquals(Arrays.asList("Jl. Pangeran Antasari 36 / 1.2 KM", "Jl. Asia Afrika 19 / 3.0 KM",
                "Jl. Metro Pondok Indah / 3.6 KM", "Jl. M.H. Thamrin 1 / 6.1 KM"), list(R.id.recyclerViewNearbyStore));

        ((RecyclerView) main.findViewById(R.id.recyclerViewAllStore)).getChildAt(4).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, detail).setup().get();
        // The detail fills in after its own fetch, so the test polls for the name.
        TestApp.waitFor(() -> "Senayan City".equals(((TextView) store.findViewById(R.id.storeNameTextView)).getText().toString()));
        assertEquals("Jl. Asia Afrika 19", ((TextView) store.findViewById(R.id.storeAddressTextView)).getText().toString());
        store.findViewById(R.id.phoneButton).performClick();
        // The phone button starts an intent whose data is a tel: URI of the store's number.
        assertEquals(Uri.parse("tel:0217278123"), shadowOf(store).getNextStartedActivity().getData());
        // This map intent resolves only if some activity answers it, so a resolve entry for
        // exactly this intent, naming the package the intent names, is registered first. The
        // location button's intent then carries the store's geo URI.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:-6.2276,106.7974")).setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        shadowOf(store.getPackageManager()).addResolveInfoForIntent(map, maps);
        store.findViewById(R.id.locationButton).performClick();
        assertEquals(map.getData(), shadowOf(store).getNextStartedActivity().getData());

        // Offline, a store not fetched yet shows what is stored, and a failed pull stops spinning.
        server.stop();
        // Id 1 is already in Realm from the earlier fetch, so with the server down the screen
        // still shows the stored name.
        StoreDetailActivity offline = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(main, StoreDetailActivity.class).putExtra("id", 1)).setup().get();
        TestApp.settle();
        assertEquals("Kemang Village", ((TextView) offline.findViewById(R.id.storeNameTextView)).getText().toString());
        SwipeRefreshLayout swipe = offline.findViewById(R.id.swipe_refresh_layout);
        // Refreshing is switched on first, so finding it off afterwards proves that the failed
        // pull turned the spinner off.
        swipe.setRefreshing(true);
        TestApp.pull(swipe);
        TestApp.settle();
        assertFalse(swipe.isRefreshing());
    }

    /** A refused location permission is not asked for again when the screen comes back. */
    @Test
    public void refusedLocationIsNotAskedAgainOnResume() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fetch time of now means no fetch is made, so only the permission flow runs.
        prefs().edit().putLong("stores", System.currentTimeMillis()).commit();
        openStores();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // One denied result for each of the two permissions in the request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // The same request object means that resuming made no new request.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    /** Search filters by name or area, ignoring case, only from the third letter on. */
    @Test
    public void searchStartsAtThreeLetters() throws Exception {
        openStores();
        TestApp.waitFor(() -> list(R.id.recyclerViewAllStore).equals(ALL));
        EditText search = main.findViewById(R.id.searchEditText);
        // Two letters leave the list unfiltered.
        search.setText("Se");
        assertEquals(ALL, list(R.id.recyclerViewAllStore));
        // Matching ignores case: "sen" and "BAN" keep only the rows listed, and "xyz" leaves none.
        search.setText("sen");
        assertEquals(Arrays.asList("Jakarta Pusat", "Senayan City"), list(R.id.recyclerViewAllStore));
        search.setText("BAN");
        assertEquals(Arrays.asList("Bandung", "Braga CityWalk"), list(R.id.recyclerViewAllStore));
        search.setText("xyz");
        assertEquals(Collections.emptyList(), list(R.id.recyclerViewAllStore));
        // The close icon clears the search and brings back the full list.
        main.findViewById(R.id.closeIcon).performClick();
        assertEquals(ALL, list(R.id.recyclerViewAllStore));
    }

    /** Stores are fetched when the last fetch is over an hour old, and on every pull. */
    @Test
    public void refetchesAtMostHourlyOrOnPull() throws Exception {
        // A fetch 59 minutes old is under the hour, so opening the tab fetches nothing, and the
        // empty list shows that Realm held no stores.
        prefs().edit().putLong("stores", System.currentTimeMillis() - 59 * 60000).commit();
        openStores();
        TestApp.settle();
        assertEquals(Collections.emptyList(), list(R.id.recyclerViewAllStore));
        // Leaving for another tab makes the next click open the stores tab again and check the
        // fetch age again.
        main.findViewById(R.id.navigation_news).performClick();
        // 61 minutes is over the hour, so opening the tab fetches.
        prefs().edit().putLong("stores", System.currentTimeMillis() - 61 * 60000).commit();
        openStores();
        TestApp.waitFor(() -> list(R.id.recyclerViewAllStore).equals(ALL));
        // On its own, a fetch 30 minutes old would not trigger a new one; a pull fetches anyway,
        // and the saved time moving past it proves the fetch happened.
        long fetched = System.currentTimeMillis() - 30 * 60000;
        prefs().edit().putLong("stores", fetched).commit();
        TestApp.pull(main.findViewById(R.id.swipe_refresh_layout));
        TestApp.waitFor(() -> prefs().getLong("stores", 0) > fetched);
    }

    /** Only active stores with coordinates within 10 km are near, nearest first. */
    @Test
    public void nearbyKeepsActiveStoresWithinTenKilometresNearestFirst() throws Exception {
        // A fetch time of now keeps a fetch from replacing the seeded rows.
        prefs().edit().putLong("stores", System.currentTimeMillis()).commit();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // From the position 0.02, 0.02, store 1 lies 0.089 degrees of latitude north, just
            // under 10 km, and store 2 lies 0.0915 degrees north, just over it. Store 3 lies 0.018
            // degrees east, about 2 km. Store 4 has zero coordinates and store 5 is inactive, so
            // neither is listed even though both are close.
            r.copyToRealm(store(1, "9.8 km north", 0.1090, 0.02, true));
            r.copyToRealm(store(2, "10.1 km north", 0.1115, 0.02, true));
            r.copyToRealm(store(3, "2 km east", 0.02, 0.038, true));
            r.copyToRealm(store(4, "no coordinates", 0.0, 0.0, true));
            r.copyToRealm(store(5, "closed", 0.021, 0.02, false));
        });
        locate(0.02, 0.02);
        openStores();
        assertEquals(Arrays.asList("2 km east / 2.0 KM", "9.8 km north / 9.8 KM"), list(R.id.recyclerViewNearbyStore));
    }

    private static Store store(int id, String address, double latitude, double longitude, boolean active) {
        Store store = new Store();
        store.setId(id);
        store.setName(address);
        store.setAddress(address);
        store.setArea("Test");
        store.setLatitude(latitude);
        store.setLongitude(longitude);
        store.setActive(active);
        return store;
    }

    private static void locate(double latitude, double longitude) {
        // Both providers are enabled, so either one the app asks for gives the position. The fix
        // time is set to now so it counts as recent.
        ShadowLocationManager manager = shadowOf(TestApp.context().getSystemService(LocationManager.class));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        manager.simulateLocation(here);
    }

    private void openStores() {
        main.findViewById(R.id.navigation_stores).performClick();
        // Idling lets the tab's work, such as reading Realm and the position, run before the test
        // reads the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> list(int id) {
        return TestApp.rows(main.findViewById(id));
    }

    private static android.content.SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
