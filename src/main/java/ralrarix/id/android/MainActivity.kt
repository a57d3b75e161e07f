package ralrarix.id.android

import android.os.Bundle
import app.ui.DynamicLinkHandler
import app.ui.NavigationItemListener
import app.ui.ParseErrorListener
import c.b.c.h_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import f.f.b.g_2
import f.f.b.n.a

class MainActivity : h_2() {
    companion object {
        val ZERO = 0
    }

    val navigationListener = NavigationItemListener(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.navigation)
                .setOnNavigationItemSelectedListener(navigationListener)
        // Setting the selected item after the listener is attached makes the listener run for the
        // home tab on first launch.
        findViewById<BottomNavigationView>(R.id.navigation)
                .selectedItemId = R.id.navigation_home

        // Resolve the dynamic links component from the default Firebase app
        val linksClass = a::class.java
        val dynamicLinks = synchronized(linksClass) {
            val firebaseApp = g_2.b()
            // This lock uses the same monitor as the outer one. JVM monitors are reentrant, so it
            // never blocks.
            synchronized(linksClass) {
                firebaseApp.a()
                firebaseApp.d.a(linksClass)
            }
        }

        // The launching intent is passed in, so a link that opened the app gets handled here.
        dynamicLinks
                .a(intent)
                .e(DynamicLinkHandler.instance)
                .c(this, ParseErrorListener(this))
    }
}
