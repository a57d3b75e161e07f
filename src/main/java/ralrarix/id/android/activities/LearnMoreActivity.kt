/*
 * Static screen: onCreate only inflates its layout, and the close icon's click handler finishes
 * the activity, returning to the previous screen.
 */
package ralrarix.id.android.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ralrarix.id.android.R

/**
 * Explains how stamps are collected and redeemed.
 */
class LearnMoreActivity : AppCompatActivity() {

    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_more)
    }
}
