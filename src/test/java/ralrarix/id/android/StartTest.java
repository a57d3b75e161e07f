/*
 * Checks what App does when it starts and restarts: the Realm store file, the saved messaging
 * token, the splash's routing by session key, and the store schema migration. writeVersion2Store
 * rewrites the store file through OsSharedRealm with an older schema. restart() then calls
 * App.onCreate again, so App meets that file as if the app had been upgraded. In the migration
 * test, the second rewrite also drops a Store column, which migration cannot reconcile, so App
 * must wipe both the store and the session.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import app.model.Notification;
import app.model.Store;
import com.google.firebase.messaging.FirebaseMessaging;
import io.realm.Realm;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ralrarix.id.android.activities.SplashScreenActivity;
import ralrarix.id.android.auth.LoginActivity;
import ralrarix.id.android.core.App;

/** Job 1 (start) and the store migration App runs on a restart. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private static File store() {
        // This is the file App opens as the default Realm.
        return new File(TestApp.context().getFilesDir(), "default.realm");
    }

    /** The splash's next screen, once the splash has left the back stack. */
    private static String afterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash finishes itself during setup, so it does not stay behind the screen it opens.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensStoreSavesTokenAndRoutesBySession() throws Exception {
        assertTrue(store().exists());
        // A fresh start leaves the store empty.
        assertEquals(0, Realm.getDefaultInstance().where(Store.class).findAll().size());
        // The token arrives asynchronously, so the test waits until App has stored it and then
        // compares it with the token the messaging library reports.
        TestApp.waitFor(() -> prefs().contains("fcmToken"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), prefs().getString("fcmToken", ""));
        assertEquals(LoginActivity.class.getName(), afterSplash());
        // commit() writes synchronously, so the session key is in place when the next splash reads
        // it; with a session key, the splash routes to the main screen.
        prefs().edit().putString("sessionKey", "seed-session-jane").commit();
        assertEquals(MainActivity.class.getName(), afterSplash());
    }

    /**
     * Writes the store as the version-2 app left it: no Notification class, one Store row, and
     * without dropColumn of Store when one is named.
     */
    private static void writeVersion2Store(String dropColumn) {
        // One handle loads the current schema to read from; the second one, in a transaction,
        // receives the copied tables and is saved over the same file.
        OsSharedRealm current = new OsSharedRealm(store());
        current.load();
        OsSharedRealm old = new OsSharedRealm(store());
        old.setInTransaction(true);
        for (Table table : current.tables()) {
            // Every table except Notification is copied, so the saved file lacks that class.
            if (!table.g().equals("Notification")) {
                Table copy = old.createTable(table.n());
                for (Property property : table.columns()) {
                    // A null dropColumn equals no property name, so every column is kept.
                    if (!property.name.equals(dropColumn)) {
                        copy.addColumn(property);
                    }
                }
            }
        }
        Table stores = old.getTable("class_Store");
        // One Store row is created with 7 and named "Old Store"; the migration test later finds it
        // by id 7.
        stores.set(stores.create(7), stores.i("name"), "Old Store");
        // Version 2 is below the version App expects, so App migrates the file; the test then
        // reads version 3 back.
        old.schemaVersion = 2;
        old.save();
    }

    private static void restart() {
        ((App) TestApp.context()).onCreate();
    }

    @Test
    public void olderStoreIsMigratedAndOneThatStillDiffersIsWiped() {
        writeVersion2Store(null);
        prefs().edit().putString("sessionKey", "seed-session-jane").commit();
        restart();
        Realm realm = Realm.getDefaultInstance();
        // Migration keeps the old row, adds an empty Notification class, raises the version to 3
        // and leaves the session alone.
        assertEquals("Old Store", realm.where(Store.class).equalTo("id", 7).findFirst().getName());
        assertEquals(0, realm.where(Notification.class).findAll().size());
        OsSharedRealm saved = new OsSharedRealm(store());
        saved.load();
        assertEquals(3, saved.schemaVersion);
        assertEquals("seed-session-jane", prefs().getString("sessionKey", ""));

        // Without the "phone" column, the schema still differs after migration, so App deletes the
        // stored rows and clears the session key.
        writeVersion2Store("phone");
        restart();
        assertNull(Realm.getDefaultInstance().where(Store.class).findFirst());
        assertFalse(prefs().contains("sessionKey"));
    }
}
