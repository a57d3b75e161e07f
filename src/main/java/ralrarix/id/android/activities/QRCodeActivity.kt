/*
 * Displays the name and mobile number saved in the private "preferences" store, and renders the
 * number as an 850 by 850 QR code bitmap.
 */
package ralrarix.id.android.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ralrarix.id.android.R
import net.glxn.qrgen.android.QRCode

class QRCodeActivity : AppCompatActivity() {
    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)

        val preferences = this.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val preferenceEditor = preferences.edit()

        // getString is given a non-null default, so a missing key yields an empty string and the
        // !! does not throw.
        findViewById<ImageView>(R.id.qrcodeImage).setImageBitmap(
            QRCode.from(preferences.getString("mobileNumber", "")!!).withSize(850, 850).bitmap()
        )

        // These views read the same preference keys as the QR code, so the shown number matches
        // the encoded one.
        findViewById<TextView>(R.id.nameTextView).text = preferences.getString("name","")!!
        findViewById<TextView>(R.id.phoneTextView).text = preferences.getString("mobileNumber","")!!
    }
}
