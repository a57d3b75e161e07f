/*
 * Routes at launch without showing a layout: a non-empty "sessionKey" in the "preferences" store
 * opens MainActivity, and a missing or empty one opens LoginActivity.
 */
package ralrarix.id.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.MainActivity
import ralrarix.id.android.auth.LoginActivity

class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPref = getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val sessionKey: String = sharedPref.getString("sessionKey", "")!!

        val intent = if (sessionKey.length > 0) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, LoginActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

}
