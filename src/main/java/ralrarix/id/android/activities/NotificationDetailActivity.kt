/*
 * Shows one stored notification, found in Realm by the "uuid" extra of the launching intent, and
 * lets the user close or delete it. onCreate opens Realm, loads the match into the notification
 * field, runs SetOtherFlagTransaction and ViewUtils.onNotificationOpened on it, then fills the
 * image, title, date and body views. If nothing matches, it opens MainActivity instead. The Realm
 * instance lives from onCreate until onDestroy closes it, and the delete handler uses it in
 * between.
 */
package ralrarix.id.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.model.Notification
import app.model.SetOtherFlagTransaction
import app.ui2.NotificationDeleteTransaction
import app.auth.prompts.ViewUtils
import ralrarix.id.android.MainActivity
import ralrarix.id.android.R
import com.facebook.drawee.view.SimpleDraweeView
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationDetailActivity : AppCompatActivity() {
    lateinit var realm: Realm

    /**
     * Plain public field with no accessor, so Java callers read it directly; it stays null until
     * onCreate finds a match.
     */
    @JvmField var notification: Notification? = null

    fun closeOnClick(view: View) {
        finish()
    }

    fun deleteOnClick(view: View) {
        // executeTransaction runs the write synchronously, so it completes before finish() is
        // called.
        realm.executeTransaction(NotificationDeleteTransaction(this))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)

        // Assigned before the not-found check, so onDestroy can close it even after the early
        // return below.
        this.realm = Realm.getDefaultInstance()

        // A missing extra is replaced by an empty string so the query still runs; findFirst gives
        // null when no row matches.
        notification = realm.where(Notification::class.java)
            .equalTo("uuid", this.intent.getStringExtra("uuid") ?: "")
            .findFirst() as Notification?

        if(notification == null) {
            Toast.makeText(this,"Inbox Not Found",Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        // Runs only after the null check above, which is what the !! operators from here on rely
        // on.
        realm.executeTransaction(SetOtherFlagTransaction(notification!!,realm))

        ViewUtils.onNotificationOpened(this, notification!!.uuid)

        // imageURL must not be null here. Only a non-empty URL shows the image; otherwise the gap
        // view takes its place.
        if(notification!!.imageURL!!.isNotEmpty()){
            ViewUtils.show(findViewById<SimpleDraweeView>(R.id.notificationImage))
            ViewUtils.hide(findViewById<View>(R.id.noImageGapView))
            findViewById<SimpleDraweeView>(R.id.notificationImage).setImageURI(notification!!.imageURL)
        }else{
            ViewUtils.hide(findViewById<SimpleDraweeView>(R.id.notificationImage))
            ViewUtils.show(findViewById<View>(R.id.noImageGapView))
        }

        findViewById<TextView>(R.id.titleTextView).text = notification!!.title
        // A null created date sets null text, which leaves the view blank; Locale.US keeps month
        // abbreviations in English whatever the device locale.
        findViewById<TextView>(R.id.dateTextView).text = notification!!.created?.let {
            SimpleDateFormat(
                "dd MMM yyyy",
                Locale.US
            ).format(it)
        }
        findViewById<TextView>(R.id.descriptionTextView).text = notification!!.body
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }
}
