/*
 * Shows the signed-in user's profile on the account screen and routes each menu tap to its own
 * listener class, each given this fragment. The layout is inflated in onCreateView, and the views
 * are bound once the activity is created. displayUserData reads the name, phone, referral code and
 * app version into the views. It runs at setup and again whenever a launched activity returns
 * RESULT_OK.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.prompts.PreferencesManager
import ralrarix.id.android.R

class AccountFragment : Fragment() {

    private lateinit var preferences: PreferencesManager
    @JvmField var pendingRequests = 0
    @JvmField val maxRetries = 5

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    /**
     * Any request code is accepted, so every child activity that finishes with RESULT_OK reloads
     * the displayed profile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            displayUserData()
        }
    }

    /**
     * This runs after onCreateView, so requireView() already returns the inflated layout here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // This must be set before anything below reads from preferences, since a lateinit access
        // before assignment throws.
        preferences = PreferencesManager(requireContext())

        var text = preferences.getString("referralWording")
        val referralCode = preferences.getString("referralCode")
        val wording = text.replace("{referral_code}", referralCode)

        displayUserData()

        // Each listener receives this fragment, so it can call back into it, for example into
        // displayUserData after a refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(ProfileRefreshListener(this))
        requireView().findViewById<RelativeLayout>(R.id.contactUsLayout).setOnClickListener(ContactUsClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.editProfileLayout).setOnClickListener(EditProfileClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.faqLayout).setOnClickListener(FaqClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.referralCodeLayout).setOnClickListener(ReferralClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.logoutLayout).setOnClickListener(LogoutClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.myActivityLayout).setOnClickListener(ActivitiesClickListener(this))
        requireView().findViewById<ImageView>(R.id.qrcodeIcon).setOnClickListener(QrCodeClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.rateLayout).setOnClickListener(RateAppClickListener(this))
        // Tapping the version label goes to its own listener, the same label displayUserData fills
        // in.
        requireView().findViewById<TextView>(R.id.versionNameTextView).setOnClickListener(EnvironmentToggleListener(this))

    }

    /**
     * Reads straight from the "preferences" SharedPreferences file, so it shows whatever was last
     * saved there.
     */
    fun displayUserData() {
        val context = requireContext()
        val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // The "" default makes the result non-null when the key is absent, so the !! does not
        // throw for a missing name.
        val namePieces = prefs.getString("name", "")!!
        // Shows only the first word, so "Jane Doe" becomes "Jane", and a name with no space is
        // shown whole.
        requireView().findViewById<TextView>(R.id.nameTextView).text = if(namePieces.contains(" ")) namePieces.split(" ")[0] else namePieces
        requireView().findViewById<TextView>(R.id.phoneTextView).text = prefs.getString("mobileNumber", "")!!
        requireView().findViewById<TextView>(R.id.referralCodeTextView).text = prefs.getString("referralCode", "")!!
        val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Builds "Version" from the versionName followed by the versionCode in parentheses.
        requireView().findViewById<TextView>(R.id.versionNameTextView).text =
            "Version ${pkgInfo.versionName} (${pkgInfo.versionCode})"
    }

}
