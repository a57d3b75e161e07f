/*
 * Sets up the main screen. It installs the layout, attaches the bottom-navigation listener and
 * selects the home tab. It then asks Firebase Dynamic Links to resolve any link carried by the
 * launching intent: a resolved link goes to the shared DynamicLinkHandler instance, and a failure
 * goes to a ParseErrorListener bound to this activity.
 */
package ralrarix.id.android

import android.os.Bundle
import app.ui.DynamicLinkHandler
import app.ui.NavigationItemListener
import app.ui.ParseErrorListener
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class MainActivity : AppCompatActivity() {
    val navigationListener = NavigationItemListener(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // The listener is attached first so that it is already in place when the home item is
        // selected just below.
        findViewById<BottomNavigationView>(R.id.navigation)
                .setOnNavigationItemSelectedListener(navigationListener)
        findViewById<BottomNavigationView>(R.id.navigation)
                .selectedItemId = R.id.navigation_home

        // Resolve the dynamic links component from the default Firebase app
        val dynamicLinks = FirebaseDynamicLinks.getInstance()

        dynamicLinks
                .getDynamicLink(intent)
                .addOnSuccessListener(DynamicLinkHandler.instance)
                .addOnFailureListener(this, ParseErrorListener(this))
    }
}
