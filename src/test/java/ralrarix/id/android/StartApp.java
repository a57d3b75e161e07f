/*
 * Launches the splash activity against a local API server, follows the intent it starts, and
 * builds and shows that screen. It then draws the screen's window into a PNG and prints the
 * screen's class name with the file path. Native graphics mode is what lets draw() produce real
 * pixels rather than an empty bitmap.
 */
package ralrarix.id.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import apiserver.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import ralrarix.id.android.activities.SplashScreenActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric creates the real App from the manifest; this launches the
 * launcher activity with the API stand-in serving, follows it to the screen it opens, prints that
 * screen's name and saves its picture as target/start.png. Run alone with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url_production);
        // The regex keeps the digits between the last colon and the slash after them, so a base
        // ending in ":8080/api/" yields port 8080.
        ApiServer.start(Integer.parseInt(base.replaceAll(".*:(\\d+)/.*", "$1")));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The intent is read right after setup, so the splash has to start its next screen during
        // creation.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        // Idling lets layout and any posted work finish before the view is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // Creates the target directory when it is missing, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + "; picture: " + file.getAbsolutePath());
    }
}
