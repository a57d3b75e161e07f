/*
 * Offers several contact channels from one screen, each handled by its own click method. Email
 * goes through a chooser, with the message/rfc822 type hinting at mail clients. The social-network
 * methods try the installed app first and fall back to openWebView, which opens the address in
 * WebViewActivity. The chat method falls back to the app's store page instead of a web view.
 */
package ralrarix.id.android.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ralrarix.id.android.R

class ContactUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contact_us)
    }

    fun closeIconOnClick(view: View) {
        finish()
    }

    fun emailOnClick(view: View) {
        val emails = arrayOf("support@members.example")
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, emails)
        intent.type="message/rfc822"
        startActivity(Intent.createChooser(intent, "Please select an email client"))
    }

    fun twitterOnClick(view: View) {
        // Any exception from starting the app link falls back to the web profile, for example when
        // no activity handles the scheme.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + "examplebrand")))
        } catch (e:java.lang.Exception) {
            openWebView("https://twitter.com/" + "examplebrand")
        }
    }

    fun facebookOnClick(view: View) {
        val FACEBOOK_URL = "https://www.facebook.com/ExampleBrand/"
        var facebookUrl = ""
        try {
            // A missing package throws NameNotFoundException and leads to the web page instead of
            // the app link.
            val applicationInfo = packageManager.getPackageInfo("com.facebook.katana", 0)
            if (applicationInfo.versionCode >= 3002850)
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL
             else
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)))
        } catch (ae: PackageManager.NameNotFoundException) {
            openWebView(FACEBOOK_URL)
        }
    }

    fun instagramOnClick(view: View) {
        try {
            // The lookup result is discarded; the call serves only to throw when the app is
            // absent.
            packageManager.getPackageInfo("com.instagram.android", 0)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://instagram.com/_u/" + "examplebrand")
            )
            // Pinning the package makes the link open in that app rather than in a browser.
            intent.setPackage("com.instagram.android")
            startActivity(intent)
        } catch (ae: PackageManager.NameNotFoundException) {
            openWebView("https://instagram.com/" + "examplebrand")
        }
    }

    fun whatsAppOnClick(view: View) {

            val intent = Intent(Intent.ACTION_VIEW)
            // One intent is launched in both cases; only its data and target package differ. When
            // the app is absent, no package is set, so any handler for the store link can open it.
            try {
                packageManager.getPackageInfo("com.whatsapp", 0)
                intent.data = Uri.parse("https://api.whatsapp.com/send?phone=+620000000000")
                intent.setPackage("com.whatsapp")
            } catch (ae: PackageManager.NameNotFoundException) {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en_US")
            }
            startActivity(intent)

    }

    fun openWebView(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        // The address is passed to WebViewActivity under the "url" extra.
        intent.putExtra("url", url)
        startActivity(intent)
    }
}
