/*
 * Reads one Banner by id from the default Realm and fills the layout from it. A non-empty
 * callToAction shows a link that passes that text, as the terms, to TermsAndConditionsActivity.
 */
package ralrarix.id.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import app.model.Banner
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_news_details.*
import ralrarix.id.android.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the stored news item whose id is in the "id" extra: picture, title, date, description
 * and its HTML body.
 */
class NewsDetailsActivity : AppCompatActivity() {

    lateinit var news: Banner

    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details)

        // The !! makes onCreate throw when no stored banner has this id, including when the extra
        // is absent and 0 is used.
        news = Realm.getDefaultInstance().where(Banner::class.java)
            .equalTo("id", intent.getIntExtra("id", 0))
            .findFirst()!!

        newsImage.setImageURI(news.imageUrl)
        titleTextView.text = news.title
        // A null startDate leaves the date text empty instead of formatting it.
        dateTextView.text = news.startDate?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) }
        descriptionTextView.text = news.subtitle
        // Hidden when null or empty so no blank gap sits between title and body.
        descriptionTextView.visibility = if (news.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        bodyTextView.text = HtmlCompat.fromHtml(news.body, HtmlCompat.FROM_HTML_MODE_LEGACY)

        termsAndConditionTextView.visibility = if (news.callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * news was set in onCreate, so by the time this click fires it already holds the callToAction
     * to pass.
     */
    fun termsAndConditionOnClick(view: View) {
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.putExtra("termsAndCondition", news.callToAction)
        startActivity(intent)
    }
}
