/*
 * Loads the page from the required "url" extra in a web view that has JavaScript, DOM storage and
 * automatic image loading turned on.
 */
package ralrarix.id.android.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

class WebViewActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // A plain WebViewClient keeps navigations inside this view instead of handing them to an
        // external browser.
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra("url")!!
        webView.loadUrl(url)
    }
}
